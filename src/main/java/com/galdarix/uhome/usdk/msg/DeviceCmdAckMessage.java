/*
 * Carries a device's response to a control command: the device tag and type held by the base
 * class, plus a raw HashMap of results that getMessageData returns as given.
 */
package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 设备控制命令响应(Android uSDK使用)
 *
 */
public class DeviceCmdAckMessage extends DeviceMessage implements Serializable {

	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when the two-argument constructor is used, until setAckResults is called.
	 */
	private HashMap mResults;

	
	/**
	 * 设备控制命令响应信息
	 */
	public DeviceCmdAckMessage(Object deviceTag, int deviceType) {
		super(deviceTag, deviceType);
	}

	/**
	 * 设备控制命令响应信息
	 * @param deviceTag 设备或者子设备的标识
	 * @param deviceType 设备类型
	 * @param results 返回控制结果
	 */
	public DeviceCmdAckMessage(Object deviceTag, int deviceType, HashMap results) {
		super(deviceTag, deviceType);
		this.mResults = results;
	}

	@Override
	public HashMap getMessageData() {
		return mResults;
	}

	/**
	 *  设置设备控制命令响应信息
	 */
	public void setAckResults(HashMap results) {
		this.mResults = results;
	}

}
