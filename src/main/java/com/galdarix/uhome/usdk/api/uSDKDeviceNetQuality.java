/*
 * Public network-quality levels, each paired with an internal DeviceNetQuality. The lookups map by
 * constant name and fall back to WEAK.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceNetQuality;

/**
 * 设备网络质量
 */
public enum uSDKDeviceNetQuality {


    /**
     * 网络质量 差
     */
    WEAK(DeviceNetQuality.WEAK),

    /**
     * 网络质量 中
     */
    MIDDLE(DeviceNetQuality.MIDDLE),

    /**
     * 网络质量 良
     */
    GOOD(DeviceNetQuality.GOOD),

    /**
     * 网络质量 优
     */
    STRONG(DeviceNetQuality.STRONG);

    /**
     * This field is not final, because getNetQuality overwrites it on the shared enum constant.
     */
    DeviceNetQuality deviceNetQuality;

    uSDKDeviceNetQuality(DeviceNetQuality deviceNetQuality) {
        this.deviceNetQuality = deviceNetQuality;
    }

    public static uSDKDeviceNetQuality getNetQuality(DeviceNetQuality deviceQuality) {
        // The lookup goes by the internal constant's name, so DeviceNetQuality.GOOD gives GOOD. A
        // null argument throws at name().
        uSDKDeviceNetQuality netQuality = getInstance(deviceQuality.name());
        netQuality.deviceNetQuality = deviceQuality;
        return netQuality;
    }

    /**
     * An unknown or null name falls back to WEAK.
     */
    public static uSDKDeviceNetQuality getInstance(String name) {
        uSDKDeviceNetQuality type;
        try {
            type = uSDKDeviceNetQuality.valueOf(name);
        } catch (Exception e) {
            type = WEAK;
        }
        return type;
    }
}
