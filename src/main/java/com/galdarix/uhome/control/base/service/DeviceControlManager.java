package com.galdarix.uhome.control.base.service;

import android.content.Context;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.callback.ControlCallback;
import com.galdarix.uhome.control.base.device.BindCallback;
import com.galdarix.uhome.control.base.device.OperationCallback;

/**
 * Authorization of devices for other users (binding, operating, syncing, the list of authorized
 * devices). It runs in the cloud part of the SDK's native library, which this build does not
 * have: every call answers ERR_USDK_NOT_SUPPORT.
 */
public class DeviceControlManager {
    private static final DeviceControlManager INSTANCE = new DeviceControlManager();
    private static final ErrorConst NOT_AVAILABLE = ErrorConst.ERR_USDK_NOT_SUPPORT;

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    private void post(Runnable r) {
        CallbackExecutor.getInstance().execute(r);
    }

    public void bindDevice(Context context, String auth, String timeStamp, final BindCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(NOT_AVAILABLE, null, 0);
                }
            }
        });
    }

    public void operateDevice(Context context, String devId, String devTag, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(NOT_AVAILABLE, "");
                }
            }
        });
    }

    public void syncDevice(Context context, String devId, String timeStamp, ErrorCallback callback) {
        answer(callback);
    }

    public void controlDevice(Context context, String devId, final ControlCallback callback) {
        list(callback);
    }

    public void authInvalidDevice(Context context, String token, String devId, ErrorCallback callback) {
        answer(callback);
    }

    public void getAuthDeviceList(Context context, String token, ControlCallback callback) {
        list(callback);
    }

    private void answer(final ErrorCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(NOT_AVAILABLE);
                }
            }
        });
    }

    private void list(final ControlCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(NOT_AVAILABLE, null);
                }
            }
        });
    }
}
