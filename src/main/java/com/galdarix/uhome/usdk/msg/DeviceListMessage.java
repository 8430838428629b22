/*
 * Wraps a device list, stored as an untyped Object, together with a device-type number.
 * getMessageData returns the list and geDeviceType returns the type, both exactly as set by the
 * constructor or the setters.
 */
package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;

/**
 * 设备列表信息信息(Android uSDK使用)
 *
 */
public class DeviceListMessage extends SdkMessageBase implements Serializable {


	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 1L;
	

	private Object mDeviceList;
	private int mDeviceType;

	/**
	 * 设备列表信息信息
	 * @param devices 设备列表信息
	 * @param deviceType 设备类型
	 */
	public DeviceListMessage(Object devices, int deviceType) {
		mDeviceList = devices;
		mDeviceType = deviceType;
	}

	@Override
	public Object getMessageData() {
		return mDeviceList;
	}

	public int geDeviceType() {
		return mDeviceType;
	}

	/**
	 * 设置设备列表信息信息
	 */
	public void setDeviceList(Object devices) {
		this.mDeviceList = devices;
	}

	public void setDeviceType(int mDeviceType) {
		this.mDeviceType = mDeviceType;
	}

}
