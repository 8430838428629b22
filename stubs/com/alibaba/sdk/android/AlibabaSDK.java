// Stand-in for com.alibaba.sdk.android.AlibabaSDK (Alibaba sign-in SDK; no registry serves it).
// A plain stand-in for a sign-in service: it never starts and never signs in. Starting it reports
// failure to the callback on the main thread, and it offers no services.
// Only the members the code calls.
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

public final class AlibabaSDK {
    private static final int NOT_AVAILABLE = -1;

    private AlibabaSDK() {
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_AVAILABLE, "Alibaba sign-in is not available");
            }
        });
    }

    public static boolean isInitSucceed() {
        return false;
    }

    public static <T> T getService(Class<T> type) {
        return null;
    }
}
