package com.galdarix.uhome.usdk.api;

/**
 * What a device configuration run (smart-link, soft-AP, no-password) ended with: the error, the
 * device that came online, and for soft-AP the appliance's configuration info.
 */
public class APSmartConfigResult {
    public uSDKErrorConst errorConst;
    public uSDKDeviceConfigInfo configInfo;
    private uSDKDevice device;
    /** Success until a run sets otherwise: a non-blocking start reports only that it began. */
    private uSDKErrorConst result_error = uSDKErrorConst.RET_USDK_OK;

    public uSDKDevice getDevice() {
        return device;
    }

    public void setDevice(uSDKDevice device) {
        this.device = device;
    }

    public uSDKErrorConst getResult_error() {
        return result_error;
    }

    public void setResult_error(uSDKErrorConst result_error) {
        this.result_error = result_error;
    }

    public int getErrorId() {
        return result_error == null ? 0 : result_error.getErrorId();
    }
}
