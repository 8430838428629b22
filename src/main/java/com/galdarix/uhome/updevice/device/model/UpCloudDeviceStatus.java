package com.galdarix.uhome.updevice.device.model;

/**
 * Whether the cloud sees the device online.
 */
public class UpCloudDeviceStatus {
	private boolean online;

	public UpCloudDeviceStatus(final boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(final boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		return "UpCloudDeviceStatus [ online = " + online + " ]";
	}
}
