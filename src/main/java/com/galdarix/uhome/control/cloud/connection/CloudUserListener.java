package com.galdarix.uhome.control.cloud.connection;

/** The cloud user's events as the SDK facade hears them: binding, token, messages, connection. */
public interface CloudUserListener extends CloudManagerListener {
    void onDeviceBind(String token, String deviceId, String uplusId);

    void onDeviceUnbind(String token, String deviceId);

    void onInvalidToken(String token);

    void onBusinessMessage(String message);

    @Override
    void onConnectionStateChange(CloudConnectionState state);
}
