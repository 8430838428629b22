package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.BaseSmartRsp;
import com.galdarix.uhome.usdk.api.SmartOpRsp;
import com.galdarix.uhome.usdk.api.SmartPair;
import com.galdarix.uhome.usdk.api.SmartReadRsp;

import java.util.List;

public interface ISmartDeviceCallback {
    SmartReadRsp onRead(String deviceId, int operateSn, String attrName);

    BaseSmartRsp onWrite(String deviceId, int operateSn, String attrName, String attrValue);

    SmartOpRsp onOperate(String deviceId, int operateSn, String attrName, List<SmartPair> pairs);

    void onData(String appId, String deviceId, byte[] gatewayId);

    void onStateChanged(String appId, int type, int state);
}
