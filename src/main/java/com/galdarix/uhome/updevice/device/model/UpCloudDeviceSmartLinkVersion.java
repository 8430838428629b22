package com.galdarix.uhome.updevice.device.model;

/**
 * Versions of the device's Wi-Fi module: software, hardware, device file and platform.
 */
public class UpCloudDeviceSmartLinkVersion {
	private String software = "";
	private String hardware = "";
	private String devfile = "";
	private String platform = "";

	public UpCloudDeviceSmartLinkVersion(final String software, final String hardware, final String devfile,
										 final String platform) {
		this.software = software;
		this.hardware = hardware;
		this.devfile = devfile;
		this.platform = platform;
	}

	public String getSoftware() {
		return software;
	}

	public void setSoftware(final String software) {
		this.software = software;
	}

	public String getHardware() {
		return hardware;
	}

	public void setHardware(final String hardware) {
		this.hardware = hardware;
	}

	public String getDevfile() {
		return devfile;
	}

	public void setDevfile(final String devfile) {
		this.devfile = devfile;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(final String platform) {
		this.platform = platform;
	}

	@Override
	public String toString() {
		return "UpCloudDeviceSmartLinkVersion [ software = " + software + ", hardware = " + hardware
				+ ", devfile = " + devfile + ", platform = " + platform + " ]";
	}
}
