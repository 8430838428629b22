package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

/**
 * 设备状态帮助类
 */
public class DeviceStatusUtils {
}
