// Stand-in for com.alibaba.sdk.android.callback.InitResultCallback (Alibaba sign-in SDK; no
// registry serves it). The outcome of starting the SDK.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
