package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKSoftApCallback {
    void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst errorConst);

    /** The configuration was handed to the device's access point. */
    void sendConfigInfoSuccess();
}
