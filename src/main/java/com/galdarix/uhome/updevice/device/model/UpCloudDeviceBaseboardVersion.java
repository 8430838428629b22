package com.galdarix.uhome.updevice.device.model;

/**
 * Versions of the appliance's main board: software and hardware.
 */
public class UpCloudDeviceBaseboardVersion {
	private String software = "";
	private String hardware = "";

	public UpCloudDeviceBaseboardVersion(final String software, final String hardware) {
		this.software = software;
		this.hardware = hardware;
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

	@Override
	public String toString() {
		return "UpCloudDeviceBaseboardVersion [ software = " + software + ", hardware = " + hardware + " ]";
	}
}
