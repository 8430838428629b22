package com.galdarix.uhome.updevice.device;

/**
 * 告警的Level
 *
 */
public enum UpDeviceAlarmLevelEnu {
	/** 正常 */
	NORMAL,
	/** 通知 */
	NOTICE,
	/** 告警 */
	ALARM,
	/** 控制 */
	CONTROL,
	/** 所有 */
	ALL
}
