package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.api.ErrorConst;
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

    /**
     * The cloud control library (native) is not part of this build: every call answers
     * ERR_USDK_NOT_SUPPORT, so the cloud channel never connects.
     */
    private static final int NOT_AVAILABLE = ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId();

    public long getHandle() {
        return handle;
    }

    public int userCreate(long handleId, String clientId, String appKey,
                            String appSecret, int clientType) { return NOT_AVAILABLE; }

    public void userDelete() {}

    public int userStart() { return NOT_AVAILABLE; }

    public int userStop() { return NOT_AVAILABLE; }

    public int devLogin(String deviceId, String deviceSecret) { return NOT_AVAILABLE; }

    public int devLogout(String deviceId) { return NOT_AVAILABLE; }

    public int devControl(String event_json_str) { return NOT_AVAILABLE; }
}
