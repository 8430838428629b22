package com.galdarix.uhome.updevice.device;

/**
 * 设备状态枚举类
 */
public enum UpDeviceStatusEnu {
    /** 离线状态 */
    OFFLINE,
    /** 待机状态 */
    STANDBY,
    /** 运行状态 */
    RUNNING,
    /** 报警状态 */
    ALARM
}
