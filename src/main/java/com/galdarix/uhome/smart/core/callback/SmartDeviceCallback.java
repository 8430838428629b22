package com.galdarix.uhome.smart.core.callback;

import com.galdarix.uhome.smart.core.FunctionItem;
import com.galdarix.uhome.smart.core.OpResponse;
import com.galdarix.uhome.smart.core.ReadResponse;
import com.galdarix.uhome.smart.core.TypeValuePair;

import java.util.List;

/** Requests the smart SDK's cloud makes of a device this app stands for, and its state. */
public interface SmartDeviceCallback {
    ReadResponse onRead(String deviceId, int operateSn, String attrName);

    FunctionItem onWrite(String deviceId, int operateSn, String attrName, String attrValue);

    OpResponse onOperate(String deviceId, int operateSn, String attrName, List<TypeValuePair> pairs);

    void onData(String appId, String deviceId, byte[] gatewayId);

    void onStateChanged(String appId, int type, int state);
}
