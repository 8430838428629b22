// Stand-in for com.taobao.tae.sdk.callback.LoginCallback (Taobao TAE sign-in SDK; no registry
// serves it). The outcome of a sign-in.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String message);
}
