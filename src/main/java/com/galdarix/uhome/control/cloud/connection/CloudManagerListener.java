package com.galdarix.uhome.control.cloud.connection;

/**
 * What the cloud service tells its user (CloudManager's owner). The service reports device events
 * and the connection state here; the SDK facade listens through CloudUserListener, which names
 * the state change onConnectionStateChange and hears the business messages. Events nobody listens
 * for are dropped.
 */
public interface CloudManagerListener {
    default void onConnectionStateChanged(CloudConnectionState state) {
        onConnectionStateChange(state);
    }

    default void onConnectionStateChange(CloudConnectionState state) {
        onConnectionStateChanged(state);
    }

    default void onDeviceRemoved(String deviceId) {
    }

    default void onDeviceData(String deviceId, String deviceKey, String data) {
    }

    default void onDeviceUpdate(String deviceId, String attribute) {
    }

    default void onDeviceOffline(String deviceId) {
    }

    default void onBusinessMessage(String message) {
    }
}
