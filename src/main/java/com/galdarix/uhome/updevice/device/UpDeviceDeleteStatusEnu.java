package com.galdarix.uhome.updevice.device;

/**
 * 设备删除状态枚举类
 */
public enum UpDeviceDeleteStatusEnu {
    /** 删除状态 ON */
    DELETE_STATUS_ON,
    /** 删除状态 OFF */
    DELETE_STATUS_OFF
}
