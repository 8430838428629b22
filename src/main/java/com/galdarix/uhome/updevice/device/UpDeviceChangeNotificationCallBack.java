/*
 * Callback contract for learning that a device changed or raised alarms, with the affected device
 * passed along.
 */
package com.galdarix.uhome.updevice.device;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/**
 * 通知回调接口
 */
public interface UpDeviceChangeNotificationCallBack {
    void onDeviceChange(UpDevice device);

    void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device);
}
