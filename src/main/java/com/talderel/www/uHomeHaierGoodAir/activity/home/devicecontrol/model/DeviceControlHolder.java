/*
 * Holds a device MAC string together with a DeviceListAdapter reference through plain getters and
 * setters; nothing here checks or links the two values, and both start null.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.model;

import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter.DeviceListAdapter;

public class DeviceControlHolder {

    private String mac;

    private DeviceListAdapter holder;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public DeviceListAdapter getHolder() {
        return holder;
    }

    public void setHolder(DeviceListAdapter holder) {
        this.holder = holder;
    }

}
