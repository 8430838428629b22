// Stand-in for com.alibaba.sdk.android.login.callback.LogoutCallback (Alibaba sign-in SDK; no
// registry serves it). The outcome of signing out.
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
