package com.galdarix.uhome.control.cloud.listener;

import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;

/** Hears the cloud events that ListenerDispatcher hands out. */
public interface CloudListener {
    void onConnectionStateChanged(CloudConnectionState state);

    void onDeviceRemoved(String deviceId);

    void onDeviceData(String deviceId, String deviceKey, String data);

    void onDeviceUpdate(String deviceId, String attribute);

    void onDeviceOffline(String deviceId);

    void onBusinessMessage(String message);
}
