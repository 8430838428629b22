package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Hears smart (noumenon) devices come and go. The cloud state is reported as onCloudState by
 * SmartDeviceManager and heard as onStatus by uSDKDeviceManager: each name defaults to the other.
 */
public interface ISmartDeviceListener {
    void onDeviceAdd(String appId);

    void onDeviceRemove(String appId);

    default void onCloudState(int state) {
        onStatus(state);
    }

    default void onStatus(int state) {
        onCloudState(state);
    }
}
