// Stand-in for com.taobao.tae.sdk.model.Session (Taobao TAE sign-in SDK; no registry serves it).
// The stand-in never signs in, so its session is always signed out. Only the members the code calls.
package com.taobao.tae.sdk.model;

public class Session {
    public boolean isLogin() {
        return false;
    }

    public String getUserId() {
        return null;
    }
}
