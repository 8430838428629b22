package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.service.BaseNative;

public class CloudControlNative extends BaseNative {

    /**
     * This field is never assigned in Java code and is read as is by getHandle.
     */
    private long handle;

    @Override
    protected int getTo() {
        // 1 is the same target value that CloudControlService.isValidEvent accepts.
        return 1;
    }

    public static String resolveIpByName(String hostname) {
        return NetworkUtil.resolveIpByName(hostname);
    }

    public long getHandle() {
        return handle;
    }

    public native int userCreate(long handleId, String clientId, String appKey,
                            String appSecret, int clientType);

    public native void userDelete();

    public native int userStart();

    public native int userStop();

    public native int devLogin(String deviceId, String deviceSecret);

    public native int devLogout(String deviceId);

    public native int devControl(String event_json_str);
}
