/*
 * Generic callback that delivers either a loaded list of T or a failure message.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import java.util.List;

public interface IDeviceInfoListCallback<T>{

    //成功获取设备列表
    void onSuccess(List<T> deviceInfoList);

    //获取设备列表失败
    void onFailed(String failedMsg);
}
