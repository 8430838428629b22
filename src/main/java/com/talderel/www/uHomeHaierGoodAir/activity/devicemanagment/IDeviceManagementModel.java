/*
 * Model contract that loads the device list and reports through a raw-typed callback.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

public interface IDeviceManagementModel{

    //获取设备列表
    void getDeviceInfoList(IDeviceInfoListCallback callback);

}
