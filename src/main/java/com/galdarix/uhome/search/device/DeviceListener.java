package com.galdarix.uhome.search.device;

import com.galdarix.uhome.search.model.UhomeDevice;

/** Hears what the LAN discovery reports. */
public interface DeviceListener {
    void onDeviceUpdate(UhomeDevice device);

    void onDeviceStatus(String devId, int status);
}
