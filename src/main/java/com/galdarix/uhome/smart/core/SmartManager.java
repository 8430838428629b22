package com.galdarix.uhome.smart.core;

import android.content.Context;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SdkVersionInfo;
import com.galdarix.uhome.smart.core.callback.SmartManagerCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the smart-device SDK, which runs in the native "smart-device" library and the
 * uGW_server program. Neither is part of this build, so the SDK never starts: start answers
 * ERR_USDK_START_FAILED ("not available") and the state stays STATE_UNSTART.
 */
public class SmartManager {
    private static final SmartManager INSTANCE = new SmartManager();
    private final CopyOnWriteArrayList<SmartManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile SdkState state = SdkState.STATE_UNSTART;

    public static SmartManager getInstance() {
        return INSTANCE;
    }

    private void answer(final ErrorCallback callback, final ErrorConst result) {
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(result);
                }
            });
        }
    }

    public void start(Context context, String appKey, String appSecret, String userId, boolean debugMode,
                      int timeout, ErrorCallback callback) {
        answer(callback, ErrorConst.ERR_USDK_START_FAILED);
    }

    public void stop(ErrorCallback callback) {
        state = SdkState.STATE_UNSTART;
        answer(callback, ErrorConst.RET_USDK_OK);
    }

    public void addDevice(DaoSession2 device, ErrorCallback callback) {
        answer(callback, ErrorConst.ERR_MODULE_UNSTARTED);
    }

    public void removeDevice(String appId, ErrorCallback callback) {
        answer(callback, ErrorConst.ERR_MODULE_UNSTARTED);
    }

    public SdkState getState() {
        return state;
    }

    /** No cloud connection without the native SDK. */
    public int getCloudState() {
        return 0;
    }

    public String getVersion() {
        return SdkVersionInfo.getInstance().getVersion();
    }

    /** Smart devices get their IoT id from this prefix once the SDK runs; empty until then. */
    public String getDevicePrefix() {
        return "";
    }

    public void registerCallback(SmartManagerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(SmartManagerCallback callback) {
        callbacks.remove(callback);
    }
}
