package com.galdarix.uhome.config.model;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The configuration info a soft-AP appliance reported. The engine answers onCallback, the SDK
 * facade listens as onDeviceConfigInfo: each name defaults to the other.
 */
public interface DeviceConfigInfoCallback {
    default void onCallback(DeviceConfigInfo info, ErrorConst errorConst) {
        onDeviceConfigInfo(info, errorConst);
    }

    default void onDeviceConfigInfo(DeviceConfigInfo info, ErrorConst errorConst) {
        onCallback(info, errorConst);
    }
}
