package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKCallback {
    void onCallback(uSDKErrorConst errorConst);
}
