/*
 * Holds the two Android resource ids for one device's home screen status: a drawable for the icon
 * and a string for the label. The helper fills both in, and callers can also change them
 * afterwards through the setters.
 */
package com.talderel.www.uHomeHaierGoodAir.utils.homedevice;

/**
 * 首页设备的状态（运行中 / 关机 / 离线等）
 *
 */
public class HomeDeviceStatus {

    int mDeviceStatusIconId;
    int mDeviceStatusStringId;

    public HomeDeviceStatus(int deviceStatusIconId, int deviceStatusStringId) {
        this.mDeviceStatusIconId = deviceStatusIconId;
        this.mDeviceStatusStringId = deviceStatusStringId;
    }

    public int getDeviceStatusIconId() {
        return mDeviceStatusIconId;
    }

    public void setDeviceStatusIconId(int deviceStatusIconId) {
        this.mDeviceStatusIconId = deviceStatusIconId;
    }

    public int getDeviceStatusStringId() {
        return mDeviceStatusStringId;
    }

    public void setDeviceStatusStringId(int deviceStatusStringId) {
        this.mDeviceStatusStringId = deviceStatusStringId;
    }
}
