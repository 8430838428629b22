/*
 * Static wrapper around the SDK singletons that sets the log level, starts the SDK and stops it.
 * init installs a device-manager listener before starting, so one is in place when the SDK begins
 * reporting. It hands the start result to the caller on the main thread through mainHandler, and
 * stopSdk clears the shared sdkStarted flag.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import java.util.List;

/**
 * SDK 相关逻辑
 */

public class UsdkHelper {

    private static final String TAG = "USdkHelper";

    /**
     * Bound to the main looper so results reach callers on the UI thread whatever thread the SDK
     * calls back on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final uSDKManager sdkManager = uSDKManager.getSingleInstance();

    public static boolean sdkStarted = false;

    /**
     * true selects debug-level logging and logs a line once that setup returns RET_USDK_OK; false
     * selects error level with no callback.
     */
    public static void enableDebugLog(boolean debug) {
        if (debug) {
            sdkManager.initLog(uSDKLogLevelConst.USDK_LOG_DEBUG, false, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        Log.e("sdk debug", "init success");
                    }
                }
            });
        } else {
            sdkManager.initLog(uSDKLogLevelConst.USDK_LOG_ERROR, false);
        }
    }

    private void startSdk(final IuSDKCallback callback) {
        sdkManager.startSDK(callback);
    }

    public static void init(@NonNull Context context, final USdkCallBack callBack) {
        // A listener that ignores every event, unless one is set (the user's device manager hears of
        // the appliances that a configuration adds).
        IuSDKDeviceManagerListener current = uSDKDeviceManager.getSingleInstance().getDeviceManagerListener();
        // An already-installed listener is kept, so calling init again does not replace one the
        // app has set.
        uSDKDeviceManager.getSingleInstance().setDeviceManagerListener(current != null ? current : new IuSDKDeviceManagerListener() {
            @Override
            public void onDeviceBind(String s) {
            }

            @Override
            public void onDeviceUnBind(String s) {
            }

            @Override
            public void onDevicesAdd(List<uSDKDevice> list) {
            }

            @Override
            public void onDevicesRemove(List<uSDKDevice> list) {
            }

            @Override
            public void onCloudConnectionStateChange(uSDKCloudConnectionState uSDKCloudConnectionState) {
            }
        });
        UsdkHelper helper = new UsdkHelper();
        helper.startSdk(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                // Every code is passed on, failures included; the caller must check it.
                postResult(uSDKErrorConst, callBack);
            }
        });
    }

    public static uSDKErrorConst stopSdk() {
        // Synchronous: the code is returned directly and sdkStarted is cleared whatever it says.
        uSDKErrorConst result = sdkManager.stopSDK();
        sdkStarted = false;
        return result;
    }

    /**
     * A null callback drops the result; otherwise onResult runs later on the main thread, never
     * inside the caller's own call, even when that call is on the main thread.
     */
    private static void postResult(final uSDKErrorConst result, final USdkCallBack callBack) {
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(result);
                }
            });
        }
    }
}
