package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

/**
 * One attribute of an appliance (name and value) as the device layer above the SDK holds it.
 */
public class UpSdkDeviceAttribute {
	private String name;
	private String value;

	public UpSdkDeviceAttribute(String name) {
		this(name, null);
	}

	public UpSdkDeviceAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** A copy of an SDK attribute. */
	public UpSdkDeviceAttribute(uSDKDeviceAttribute attribute) {
		this(attribute.getAttrName(), attribute.getAttrValue());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "UpSdkDeviceAttribute [ name = " + name + ", value = " + value + " ]";
	}
}
