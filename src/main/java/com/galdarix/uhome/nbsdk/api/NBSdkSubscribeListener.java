package com.galdarix.uhome.nbsdk.api;

import java.util.Map;

/**
 * 功能描述：设备订阅监听器
 */
public interface NBSdkSubscribeListener {

    /**
     * 设备数据变更
     * @param deviceId 设备Id
     * @param data
     */
    void onDeviceChange(String deviceId, Map<String,Object> data);

    /**
     * 设备状态变更
     * @param deviceId 设备Id
     * @param data
     */
    void onStatusChange(String deviceId, String data);

}
