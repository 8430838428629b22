/*
 * A Gson-mapped pair of a smartlink version object and a protocol version string, the latter read
 * from the JSON key "eProtocolVer".
 */
package com.galdarix.uhome.updevice.device.model;

import com.google.gson.annotations.SerializedName;

public class UpCloudDeviceVersion {

	/**
	 * The only constructor overwrites both initial values. When Gson builds the object without a
	 * no-arg constructor, these initializers do not run and keys missing from the JSON stay null.
	 */
	private UpCloudDeviceSmartLinkVersion smartlink = new UpCloudDeviceSmartLinkVersion("", "", "", "");

	@SerializedName("eProtocolVer")
	private String eppProtocal = "";

	@Override
	public String toString() {
		return "UpDeviceVersion [ smartlink = " + smartlink +
				", eppProtocal = " + eppProtocal +
				" ]";
	}

	public UpCloudDeviceVersion(final UpCloudDeviceSmartLinkVersion smartLinkVersion, final String eppProtocal) {
		this.smartlink = smartLinkVersion;
		this.eppProtocal = eppProtocal;
	}

	public UpCloudDeviceSmartLinkVersion getSmartlink() {
		return smartlink;
	}

	public void setSmartlink(final UpCloudDeviceSmartLinkVersion smartlink) {
		this.smartlink = smartlink;
	}

	public String getEppProtocal() {
		return eppProtocal;
	}

	public void setEppProtocal(final String eppProtocal) {
		this.eppProtocal = eppProtocal;
	}
}
