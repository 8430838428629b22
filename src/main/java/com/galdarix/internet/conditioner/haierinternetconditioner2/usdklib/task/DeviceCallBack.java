/*
 * Holds the inputs and listener for DeviceControlTask. The task reads the login or Wi-Fi fields
 * its operation needs, calls onTaskStart before running, and calls onTaskFinish afterwards.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public abstract class DeviceCallBack {
    public boolean isWait;
    public String userName;
    public String password;
    public String url;
    public String session;
    public String ip;
    public int port;
    public ArrayList<uSDKDevice> mSdkDevices;

    public abstract void onTaskStart();

    /**
     * @param result 执行结果
     * @param resultInfo 配置结果保存
     */
    public abstract void onTaskFinish(uSDKErrorConst result, uSDKDeviceConfigInfo resultInfo);

}
