package com.galdarix.uhome.nbsdk.api;

import java.util.List;

/**
 * 功能描述：设备管理器接口回调
 */
public interface NBSdkDeviceManagerListener {

    /**
     * 有设备添加
     * @param nbSdkDeviceList
     */
    void onDevicesAdd(List<NBSdkDevice> nbSdkDeviceList);

    /**
     * 有设备移除
     * @param nbSdkDeviceList
     */
    void onDevicesRemove(List<NBSdkDevice> nbSdkDeviceList);
}
