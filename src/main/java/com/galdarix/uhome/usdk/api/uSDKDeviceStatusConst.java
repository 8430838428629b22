/*
 * Public device states, each wrapping an internal DeviceStatus whose value it forwards. The
 * lookups by name, index or boolean all fall back to STATUS_UNCONNECT. STATUS_ONLINE and
 * STATUS_UNAVAILABLE are aliases of existing constants, not new values.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceStatus;

/**
 * 设备状态
 */
public enum uSDKDeviceStatusConst {


    /**
     * 设备未连接状态(设备处于可用状态)
     */
    STATUS_UNCONNECT(DeviceStatus.STATUS_UNCONNECT),

    /**
     * 设备下线状态 (不可控客户不在设备所在的局域网，也不在设备所在网关的接入网关，所以现在无法对设备进行控制)
     */
    STATUS_OFFLINE(DeviceStatus.STATUS_OFFLINE),

    /**
     * 设备连接中状态(设备处于连接中的状态)
     */
    STATUS_CONNECTING(DeviceStatus.STATUS_CONNECTING),

    /**
     * 设备已连接状态(可查询设备状态，但不可下发设备控制)
     */
    STATUS_CONNECTED(DeviceStatus.STATUS_CONNECTED),

    /**
     * 设备就绪状态(可下发设备控制指令)
     */
    STATUS_READY(DeviceStatus.STATUS_READY);

    /** The older API's name for a device that is found and usable (see isOnline). */
    public static final uSDKDeviceStatusConst STATUS_ONLINE = STATUS_UNCONNECT;

    /** The older API's name for a device that cannot be reached. */
    public static final uSDKDeviceStatusConst STATUS_UNAVAILABLE = STATUS_OFFLINE;

    /**
     * The wrapped internal status is the source of getValue.
     */
    private DeviceStatus statusConst;

    uSDKDeviceStatusConst(DeviceStatus statusConst) {
        this.statusConst = statusConst;
    }

    public String getValue() {
        return statusConst.getValue();
    }

    /**
     * The aliases are static fields and not constants, so valueOf("STATUS_ONLINE") throws. It
     * still lands on STATUS_UNCONNECT, which the alias points to.
     */
    public static uSDKDeviceStatusConst getInstance(String name) {
        uSDKDeviceStatusConst type;
        try {
            type = uSDKDeviceStatusConst.valueOf(name);
        } catch (Exception e) {
            type = STATUS_UNCONNECT;
        }
        return type;
    }

    protected boolean isOnline() {
        // This is true only for STATUS_UNCONNECT, so STATUS_READY counts as not online here.
        return this == STATUS_UNCONNECT;
    }

    public static uSDKDeviceStatusConst getInstance(boolean status) {
        // true gives STATUS_UNCONNECT, for which isOnline is true. false gives STATUS_OFFLINE, for
        // which isOnline is false.
        return status ? STATUS_UNCONNECT : STATUS_OFFLINE;
    }

    /**
     * values() has five entries, because the aliases do not add any. Indexes 0 to 4 follow
     * declaration order, and any other index gives STATUS_UNCONNECT.
     */
    public static uSDKDeviceStatusConst getInstance(int index) {
        uSDKDeviceStatusConst type;
        try {
            type = uSDKDeviceStatusConst.values()[index];
        } catch (Exception e) {
            type = STATUS_UNCONNECT;
        }
        return type;
    }
}
