/*
 * Device network types with display labels, found by name or by declaration index. Both lookups
 * fall back to NET_LOCAL.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 设备的网络类型
 */
public enum uSDKDeviceNetTypeConst {


    NET_REMOTE("远程"),
    NET_LOCAL("本地"),
    NET_NOUMENON("本机");

    private final String content;

    private uSDKDeviceNetTypeConst(String value) {
        this.content = value;
    }

    /**
     * This returns the label, not the constant name.
     */
    public String getValue() {
        return this.content;
    }

    public static uSDKDeviceNetTypeConst getInstance(String name) {
        uSDKDeviceNetTypeConst type;
        try {
            type = uSDKDeviceNetTypeConst.valueOf(name);
        } catch (Exception e) {
            // An unknown or null name lands here.
            type = NET_LOCAL;
        }
        return type;
    }

    /**
     * Indexes follow declaration order: 0 is NET_REMOTE, 1 is NET_LOCAL and 2 is NET_NOUMENON. An
     * index of 3 or -1 throws an array index exception and returns NET_LOCAL.
     */
    public static uSDKDeviceNetTypeConst getInstance(int index) {
        uSDKDeviceNetTypeConst type;
        try {
            type = uSDKDeviceNetTypeConst.values()[index];
        } catch (Exception e) {
            type = NET_LOCAL;
        }
        return type;
    }
}
