package com.galdarix.uhome.updevice.device.model;

/**
 * Type block of a cloud device: the type id, middle type, special code and the full type
 * identifier (the appliance's uplus id).
 */
public class UpCloudDeviceType {
	private String typeId = "";
	private String middleType = "";
	private String specialCode = "";
	private String typeIdentifier = "";

	public UpCloudDeviceType(final String typeId, final String middleType, final String specialCode,
							 final String typeIdentifier) {
		this.typeId = typeId;
		this.middleType = middleType;
		this.specialCode = specialCode;
		this.typeIdentifier = typeIdentifier;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(final String typeId) {
		this.typeId = typeId;
	}

	public String getMiddleType() {
		return middleType;
	}

	public void setMiddleType(final String middleType) {
		this.middleType = middleType;
	}

	public String getSpecialCode() {
		return specialCode;
	}

	public void setSpecialCode(final String specialCode) {
		this.specialCode = specialCode;
	}

	public String getTypeIdentifier() {
		return typeIdentifier;
	}

	public void setTypeIdentifier(final String typeIdentifier) {
		this.typeIdentifier = typeIdentifier;
	}

	@Override
	public String toString() {
		return "UpCloudDeviceType [ typeId = " + typeId + ", middleType = " + middleType
				+ ", specialCode = " + specialCode + ", typeIdentifier = " + typeIdentifier + " ]";
	}
}
