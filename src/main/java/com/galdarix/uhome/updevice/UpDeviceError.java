/*
 * Outcome codes that UpDeviceResult carries, from success to various failures.
 */
package com.galdarix.uhome.updevice;

/**
 * 定义设备SDK处理结果类型的枚举类
 *
 */
public enum UpDeviceError {
	OK,
	FAIL,
	TIMEOUT,
	INVALID,
	LOWPOWER
}
