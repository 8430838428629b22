package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备告警信息(Android uSDK使用)
 *
 */
public class DeviceAlarmMessage extends DeviceMessage implements Serializable {

	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Raw list with no element type; the stored reference is kept as is, not copied.
	 */
	private ArrayList mAlarmLists;

	/**
	 * 设备告警信息
	 * @param deviceTag	设备或子设备的标识
	 * @param deviceType 	设备类型
	 */
	public DeviceAlarmMessage(Object deviceTag, int deviceType) {
		// Without alarm data the list stays null until setAlarmData is called.
		super(deviceTag,deviceType);
	}

	/**
	 * 设备告警信息
	 * @param deviceTag	设备或子设备的标识
	 * @param deviceType 	设备类型
	 * @param alarmStr 	告警信息
	 */
	public DeviceAlarmMessage(Object deviceTag, int deviceType, ArrayList alarmStr) {
		super(deviceTag,deviceType);
		this.mAlarmLists = alarmStr;
	}

	/**
	 * May return null when built with the two-argument constructor.
	 */
	@Override
	public ArrayList getMessageData() {
		return mAlarmLists;
	}

	/**
	 * 设置告警信息
	 */
	public void setAlarmData(ArrayList mAlarmLists) {
		this.mAlarmLists = mAlarmLists;
	}

	@Override
	public String toString() {
		return "DeviceAlarmMessage [mAlarmLists=" + mAlarmLists + "]";
	}

}
