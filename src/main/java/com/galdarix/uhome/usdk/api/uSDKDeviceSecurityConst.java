/*
 * Device security levels, found by name or by declaration index. Both lookups fall back to
 * UNKNOWN.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 设备安全信息描述
 */
public enum uSDKDeviceSecurityConst {

    /**
     * 未知安全信息
     */
    UNKNOWN,
    /**
     * 不安全
     */
    UNSAFE,
    /**
     * 安全
     */
    SAFE;

    /**
     * An unknown or null name gives UNKNOWN.
     */
    public static uSDKDeviceSecurityConst getInstance(String name) {
        uSDKDeviceSecurityConst type;
        try {
            type = uSDKDeviceSecurityConst.valueOf(name);
        } catch (Exception e) {
            type = UNKNOWN;
        }
        return type;
    }

    /**
     * Indexes 0 to 2 map to UNKNOWN, UNSAFE and SAFE in that order. Any other index gives UNKNOWN.
     */
    public static uSDKDeviceSecurityConst getInstance(int index) {
        uSDKDeviceSecurityConst type;
        try {
            type = uSDKDeviceSecurityConst.values()[index];
        } catch (Exception e) {
            type = UNKNOWN;
        }
        return type;
    }
}
