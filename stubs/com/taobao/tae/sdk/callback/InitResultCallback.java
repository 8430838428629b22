// Stand-in for com.taobao.tae.sdk.callback.InitResultCallback (Taobao TAE sign-in SDK; no registry
// serves it). The outcome of starting the SDK.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
