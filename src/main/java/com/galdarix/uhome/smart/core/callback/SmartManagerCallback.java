package com.galdarix.uhome.smart.core.callback;

/** Hears the smart SDK's cloud state and its devices coming and going. */
public interface SmartManagerCallback {
    void onCloudState(int status);

    void onDeviceAdd(String appId);

    void onDeviceRemove(String appId);
}
