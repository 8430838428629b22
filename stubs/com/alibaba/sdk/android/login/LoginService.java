// Stand-in for com.alibaba.sdk.android.login.LoginService (Alibaba sign-in SDK; no registry
// serves it). Only the members the code calls; the stand-in SDK never hands one out.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LogoutCallback;

public interface LoginService {
    void logout(Activity activity, LogoutCallback callback);
}
