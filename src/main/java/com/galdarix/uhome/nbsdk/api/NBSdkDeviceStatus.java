package com.galdarix.uhome.nbsdk.api;

/**
 * 功能描述：设备在线状态
 */
public enum NBSdkDeviceStatus {
    /* 在线 */
    ONLINE,
    /* 离线 */
    OFFLINE,
    /* 出现错误 */
    ERROR,
    /* 设备不存在 */
    NOT_FOUND;
}
