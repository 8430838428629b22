package com.galdarix.uhome.smart.core;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.smart.core.callback.SmartDeviceCallback;

import java.util.ArrayList;

/**
 * One device session of the smart-device SDK (the app acting as a device towards the cloud):
 * its credentials and callback. Its operations run in the native SDK, which this build does not
 * have (see SmartManager), so they answer ERR_MODULE_UNSTARTED.
 */
public class DaoSession2 {
    private final String appId;
    private final String appSecret;
    private final String userId;
    private final String token;
    private final String region;
    private SmartDeviceCallback callback;

    public DaoSession2(String appId, String appSecret, String userId, String token, String region) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.userId = userId;
        this.token = token;
        this.region = region;
    }

    private void unstarted(final ErrorCallback cb) {
        if (cb != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    cb.onCallback(ErrorConst.ERR_MODULE_UNSTARTED);
                }
            });
        }
    }

    public void addPairs(ArrayList<TypeValuePair> pairs, ErrorCallback cb) {
        unstarted(cb);
    }

    public void removePairs(ArrayList<TypeValuePair> pairs, ErrorCallback cb) {
        unstarted(cb);
    }

    public void pair(String subAppId, String serverToken, ErrorCallback cb) {
        unstarted(cb);
    }

    public void start(int heartBeatInterval, ErrorCallback cb) {
        unstarted(cb);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRegion() {
        return region;
    }

    public SmartDeviceCallback getCallback() {
        return callback;
    }

    public void setCallback(SmartDeviceCallback callback) {
        this.callback = callback;
    }
}
