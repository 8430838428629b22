package com.galdarix.uhome.nbsdk.api;

import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;

/**
 * 功能描述：SDK 请求回调处理
 */
public interface NBSdkDeviceCallback<T> {
    /**
     * 请求成功
     * @param result
     * @param resp 返回结果
     */
    void onSuccess(NBSdkErrorConst result, T resp);

    /**
     * 请求失败
     * @param reason 返回失败码
     */
    void onFailure(NBSdkErrorConst reason);
}
