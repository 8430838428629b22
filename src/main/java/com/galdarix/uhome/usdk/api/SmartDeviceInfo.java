/*
 * Public handle for one smart device session: it creates a smart-core DaoSession2 from the app id,
 * secret, user id, token and region and forwards each operation to it. Every asynchronous call
 * wraps the caller's IuSDKCallback in a base ErrorCallback, which converts the core error into a
 * uSDKErrorConst and skips the call when the caller passed null. setCallback adapts the caller's
 * ISmartDeviceCallback into a core SmartDeviceCallback, turning the wrapper response types into
 * their core counterparts. It also keeps that adapter so SmartDeviceManager can copy it onto the
 * session it registers.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.smart.core.DaoSession2;
import com.galdarix.uhome.smart.core.FunctionItem;
import com.galdarix.uhome.smart.core.OpResponse;
import com.galdarix.uhome.smart.core.ReadResponse;
import com.galdarix.uhome.smart.core.TypeValuePair;
import com.galdarix.uhome.smart.core.callback.SmartDeviceCallback;
import com.galdarix.uhome.usdk.api.interfaces.ISmartDeviceCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;

import java.util.List;

public class SmartDeviceInfo {

    private DaoSession2 smartDevice;
    private SmartDeviceCallback deviceCallback;

    public SmartDeviceInfo(String appId, String appSecret, String userId,
            String token, String region) {
        // The session holds the credentials, and every getter below reads them back from it rather
        // than from fields here.
        this.smartDevice = new DaoSession2(appId, appSecret, userId, token, region);
    }

    /**
     * The pairs pass through toSmartPairs, so a null list reaches the session as an empty list.
     */
    public void addDevices(List<SmartPair> pairList, final IuSDKCallback callback) {
        this.smartDevice.addPairs(SmartConverter.toSmartPairs(pairList),
            new com.galdarix.uhome.base.api.ErrorCallback() {
                @Override
                public void onCallback(ErrorConst errorConst) {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                    }
                }
            });
    }

    /**
     * Uses the same conversion and error mapping as addDevices, but calls the session's
     * removePairs.
     */
    public void removeDevices(List<SmartPair> pairList,
            final IuSDKCallback callback) {
        this.smartDevice.removePairs(SmartConverter.toSmartPairs(pairList),
            new com.galdarix.uhome.base.api.ErrorCallback() {
                @Override
                public void onCallback(ErrorConst errorConst) {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                    }
                }
            });
    }

    /**
     * subAppId and serverToken go to the session's pair call unchanged; only the result is
     * translated.
     */
    public void pairDevice(String subAppId, String serverToken, final IuSDKCallback callback) {
        this.smartDevice.pair(subAppId, serverToken,
            new com.galdarix.uhome.base.api.ErrorCallback() {
                @Override
                public void onCallback(ErrorConst errorConst) {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                    }
                }
            });
    }

    public void startDefault(final IuSDKCallback callback) {
        startWithTimeout(15, callback);
    }

    public void startWithTimeout(int heartBeatInterval, final IuSDKCallback callback) {
        // The interval is passed to start as is, and the result reaches the caller through the
        // same null-checked translation as the other calls.
        this.smartDevice.start(heartBeatInterval, new com.galdarix.uhome.base.api.ErrorCallback() {
            @Override
            public void onCallback(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    public String getAppId() {
        return this.smartDevice.getAppId();
    }

    public String getAppSecret() {
        return this.smartDevice.getAppSecret();
    }

    public String getUserId() {
        return this.smartDevice.getUserId();
    }

    public String getToken() {
        return this.smartDevice.getToken();
    }

    /** A smart device's product (type) id is its app id. */
    public String getUplusId() {
        return this.smartDevice.getAppId();
    }

    public String getRegion() {
        return this.smartDevice.getRegion();
    }

    /**
     * Returns the adapter built by the last non-null setCallback call, or null if none was built;
     * setCallback(null) does not change this field.
     */
    public SmartDeviceCallback getCallback() {
        return this.deviceCallback;
    }

    public void setCallback(final ISmartDeviceCallback callback) {
        // A null listener detaches the session's callback instead of building an adapter.
        if (callback == null) {
            this.smartDevice.setCallback((SmartDeviceCallback) null);
        } else {
            this.deviceCallback = new SmartDeviceCallback() {
                @Override
                public ReadResponse onRead(String deviceId, int operateSn, String attrName) {
                    ReadResponse rsp = null;

                    // A null SmartReadRsp from the caller becomes a null ReadResponse; otherwise
                    // the wrapped core response is returned as is.
                    SmartReadRsp uRsp = callback.onRead(deviceId,
                        operateSn,
                        attrName);
                    if (uRsp != null) {
                        rsp = uRsp.getRsp();
                    }

                    return rsp;
                }

                @Override
                public FunctionItem onWrite(String deviceId, int operateSn, String attrName, String attrValue) {
                    FunctionItem rsp = null;

                    // A null BaseSmartRsp becomes a null FunctionItem; otherwise its wrapped item
                    // goes back to the core.
                    BaseSmartRsp uBaseRsp = callback.onWrite(deviceId,
                            operateSn,
                            attrName, attrValue);
                    if (uBaseRsp != null) {
                        rsp = uBaseRsp.getRsp();
                    }

                    return rsp;
                }

                @Override
                public OpResponse onOperate(String deviceId, int operateSn, String attrName, List<TypeValuePair> pairList) {
                    OpResponse rsp = null;

                    // The incoming core pairs are rebuilt as SmartPair objects by fromSmartPairs
                    // before reaching the caller, and a null pair list arrives as an empty list.
                    SmartOpRsp uSmartOpRsp = callback.onOperate(deviceId,
                            operateSn,
                            attrName, SmartConverter.fromSmartPairs(pairList));
                    if (uSmartOpRsp != null) {
                        rsp = uSmartOpRsp.getRsp();
                    }

                    return rsp;
                }

                @Override
                public void onData(String appId, String deviceId, byte[] gatewayID) {
                    // Data and state events pass straight through; callback is non-null on this
                    // branch, so no check is needed.
                    callback.onData(appId,
                            deviceId,
                            gatewayID);
                }

                @Override
                public void onStateChanged(String appId, int type, int state) {
                    callback.onStateChanged(appId,
                            type,
                            state);
                }
            };

            // Installs the adapter on this session; SmartDeviceManager.toSmartDevice also reads it
            // through getCallback when it registers a device.
            this.smartDevice.setCallback(this.deviceCallback);
        }
    }
}
