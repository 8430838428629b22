package com.galdarix.uhome.nbsdk.api;

import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;

/**
 * 功能描述：SDK 请求回调处理
 */
public interface NBSdkCallback {
    /**
     * 请求结果
     * @param result
     */
    void onResult(NBSdkErrorConst result);
}
