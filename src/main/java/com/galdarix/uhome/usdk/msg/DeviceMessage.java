/*
 * Abstract base for messages about one device or sub-device, holding its identifying tag and a
 * device-type number that subclasses such as the alarm and command-ack messages fill through the
 * two-argument constructor.
 */
package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;

/**
 * 针对单独设备或者子设备的设备信息的消息封装类(Android uSDK使用,抽象类)
 *
 */
public abstract class DeviceMessage extends SdkMessageBase implements Serializable{

	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 1L;

	protected int deviceType;

	protected Object messageTag;

	/**
	 * @param messageTag  设备或者子设备的标识
	 * @param deviceType 设备类型
	 */
	protected DeviceMessage(Object messageTag, int deviceType) {
		this.messageTag = messageTag;
		this.deviceType = deviceType;
	}
	
	/**
	 * Leaves the tag null and the type zero until the setters are called.
	 */
	protected DeviceMessage() {
		super();
	}

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * 获取消息标记
	 * @return 消息标记
	 */
	public Object getMessageTag() {
		return messageTag;
	}

	public void setDeviceTag(Object messageTag) {
		this.messageTag = messageTag;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

}
