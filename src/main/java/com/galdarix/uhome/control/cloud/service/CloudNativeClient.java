/*
 * A thin synchronous bridge from CloudControlService to the CloudControlNative kept in
 * NativeHolder. User and device calls pass straight through and return the native int codes.
 * sendRequest serializes a request to JSON and hands it to devControl.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.HandleIdProvider;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.control.base.service.HandleRegistry;
import com.galdarix.uhome.control.base.service.NativeHolder;

public class CloudNativeClient implements NativeSender {
    private CloudControlNative nativeControl;

    public static CloudNativeClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CloudNativeClient() {
        // NativeHolder.instance is shared and is created here only if empty. Whatever it already
        // holds must be a CloudControlNative, or the cast below throws ClassCastException.
        if (NativeHolder.instance == null) {
            NativeHolder.instance = new CloudControlNative();
        }
        nativeControl = (CloudControlNative) NativeHolder.instance;
        // MessageDispatcher is handed to setUserPackageReceive once per process, since this class
        // is built once through its holder.
        nativeControl.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public int createUser(String clientId, String appKey,
                          String appSecret, int clientType) {
        long handleId = HandleIdProvider.getInstance().getHandleId();
        int event_ret = nativeControl.userCreate(handleId, clientId, appKey,
                appSecret, clientType);
        // 注册handle
        HandleRegistry.register(getHandle());
        return event_ret;
    }

    public void deleteUser() {
        nativeControl.userDelete();
    }

    public int devLogin(String deviceId, String deviceSecret) {
        int event_ret = nativeControl.devLogin(deviceId, deviceSecret);
        return event_ret;
    }

    public int devLogout(String deviceId) {
        int event_ret = nativeControl.devLogout(deviceId);
        return event_ret;
    }

    public int startUser() {
        int event_ret = nativeControl.userStart();
        return event_ret;
    }

    public int stopUser() {
        int event_ret = nativeControl.userStop();
        return event_ret;
    }

    public long getHandle() {
        return nativeControl.getHandle();
    }

    private static class InstanceHolder {
        private static CloudNativeClient INSTANCE = new CloudNativeClient();
    }

    @Override
    public int sendRequest(BasicReq req) {
        // The JSON is built once, so the string in the log is exactly the one passed to
        // devControl, whose code is returned unchanged.
        String jsonString = req.buildJson();
        Logger.debug("CloudControl send req <%s>", jsonString);
        return nativeControl.devControl(jsonString);
    }
}
