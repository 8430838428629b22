package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKConfigCallback {
    void onConfigCallback(uSDKDevice device, uSDKErrorConst errorConst);
}
