// Stand-in for com.taobao.tae.sdk.TaeSDK (Taobao TAE sign-in SDK; no registry serves it).
// A plain stand-in for a sign-in service: it never signs in. Starting it and signing in both
// report failure to the callback on the main thread, and the session stays signed out.
// Only the members the code calls.
package com.taobao.tae.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;

public final class TaeSDK {
    private static final int NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE_MESSAGE = "Taobao sign-in is not available";
    private static final Session SESSION = new Session();

    private TaeSDK() {
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    public static void showLogin(Activity activity, final LoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    public static Session getSession() {
        return SESSION;
    }
}
