package com.galdarix.uhome.usdk.api;

/**
 * The result of a synchronous device operation: the error constant and the device's own detail
 * code (ErrorConst's second error id).
 */
public class uSDKErrorInfo {
    public uSDKErrorConst errorConst;
    public int error_info_id;

    public uSDKErrorConst getErrorConst() {
        return errorConst;
    }

    public int getError_info_id() {
        return error_info_id;
    }
}
