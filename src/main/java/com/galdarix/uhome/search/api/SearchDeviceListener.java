package com.galdarix.uhome.search.api;

import com.galdarix.uhome.search.model.UhomeDevice;

/** Hears devices appear on, change on and leave the LAN. */
public interface SearchDeviceListener {
    void onDeviceAdd(UhomeDevice device);

    void onDeviceDel(UhomeDevice device, int lossReason);

    void onDeviceUpdate(UhomeDevice device);
}
