package com.talderel.www.uHomeHaierGoodAir.devices;

/**
 * 设备报警信息(旧设备模型使用的名称, 与 core.device.AirDeviceAlarmInfo 相同)
 */
public class AirDeviceAlarmInfo extends com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo {
}
