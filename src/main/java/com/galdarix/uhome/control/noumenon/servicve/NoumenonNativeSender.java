/*
 * Turns Noumenon connect, read, write and operation calls into request objects that carry this
 * sender. sendRequest serializes a request to JSON, Base64-encodes it and passes it by reflection
 * to SmartDeviceService.callback. One lazily created instance owns the NoumenonControlNative
 * object, and forwardCallback hands result strings to that object. Every request built here gets
 * from = 3, the same number NoumenonControlService.isValidEvent compares against.
 */
package com.galdarix.uhome.control.noumenon.servicve;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.json.OperArgs;
import com.galdarix.uhome.control.base.result.CommandResult;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceAttrReadReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceAttrWriteReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceOperReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceReq;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Noumenon 请求发送器
 *
 */
public class NoumenonNativeSender implements NativeSender {

    /** native实例 */
    private NoumenonControlNative nativeControl;

    /**
     * Runs once, through SingletonHolder. The MessageDispatcher singleton is handed to the native
     * object as its package receiver.
     */
    private NoumenonNativeSender() {
        nativeControl = new NoumenonControlNative();
        nativeControl.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public static NoumenonNativeSender getInstance() {
        return NoumenonNativeSender.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static NoumenonNativeSender instance = new NoumenonNativeSender();
    }

    /**
     * 回调
     *
     * @param result 结果
     */
    public void forwardCallback(String result) {
        nativeControl.callback(result);
    }

    /**
     * 连接设备
     * @param deviceId 设备ID
     * @return 错误码
     */
    public int connect(String deviceId) {
        // connect and disconnect build the same request class and differ only in type: 0 here and
        // 1 in disconnect.
        NoumenonDeviceReq connectReq = new NoumenonDeviceReq();
        connectReq.setNativeSender(this);
        connectReq.setDevId(deviceId);
        connectReq.setType(0);
        connectReq.setFrom(3);

        return 0;
    }

    /**
     * 断开设备连接
     * @param deviceId 设备ID
     * @return 错误码
     */
    public int disconnect(String deviceId) {
        NoumenonDeviceReq disconnectReq = new NoumenonDeviceReq();
        disconnectReq.setNativeSender(this);
        disconnectReq.setDevId(deviceId);
        disconnectReq.setType(1);
        disconnectReq.setFrom(3);

        return 0;
    }

    /**
     * 读设备属性
     * @param deviceId 设备ID
     * @param attrName 属性名
     * @param timeout 超时时间
     * @return 命令结果
     */
    public CommandResult readAttribute(String deviceId, String attrName,
                                       ArrayList<Integer> subdeviceList, int timeout) {
        CommandResult ret = new CommandResult();
        // Fields mirror writeAttribute except for the value. The timeout is passed on in the
        // caller's unit, which is seconds when the call comes from NoumenonDevice.
        NoumenonDeviceAttrReadReq attrReadReq = new NoumenonDeviceAttrReadReq();
        attrReadReq.setNativeSender(this);
        attrReadReq.setDevId(deviceId);
        attrReadReq.setName(attrName);
        attrReadReq.setSubdeviceList(subdeviceList);
        attrReadReq.setTimeout(timeout);
        attrReadReq.setFrom(3);

        return null;
    }

    /**
     * 写设备属性
     * @param deviceId 设备ID
     * @param attrName 属性名
     * @param attrValue 属性值
     * @param timeout 超时时间
     * @return 错误码
     */
    public int writeAttribute(String deviceId, String attrName, String attrValue,
                              ArrayList<Integer> subdeviceList, int timeout) {
        NoumenonDeviceAttrWriteReq attrWriteReq = new NoumenonDeviceAttrWriteReq();
        attrWriteReq.setNativeSender(this);
        attrWriteReq.setDevId(deviceId);
        attrWriteReq.setName(attrName);
        attrWriteReq.setValue(attrValue);
        attrWriteReq.setSubdeviceList(subdeviceList);
        attrWriteReq.setTimeout(timeout);
        attrWriteReq.setFrom(3);

        return 0;
    }

    /**
     * 执行设备操作
     *
     * @param deviceId 设备ID
     * @param name 操作名称
     * @param outputParams 操作参数
     * @param timeout 超时时间
     * @return 错误码
     */
    public int execOperation(String deviceId, String name, List<DeviceOperArg> outputParams,
                             ArrayList<Integer> subdeviceList, int timeout) {

        NoumenonDeviceOperReq operReq = new NoumenonDeviceOperReq();
        operReq.setNativeSender(this);
        operReq.setDevId(deviceId);
        operReq.setOp(name);
        // turn to OperArgs
        ArrayList<OperArgs> oper = new ArrayList<>(outputParams.size());
        // Arguments are copied in order, name and value only, so each position in the request's
        // list matches the same position in the input. A null outputParams fails with
        // NullPointerException at size().
        for (DeviceOperArg deviceOperArg : outputParams) {
            OperArgs operArg = new OperArgs();
            operArg.setValue(deviceOperArg.getValue());
            operArg.setName(deviceOperArg.getName());
            oper.add(operArg);
        }
        operReq.setArgs(oper);
        // len equals the converted count: two DeviceOperArg entries give len 2, and an empty list
        // gives len 0 with an empty args list.
        operReq.setLen(oper.size());
        operReq.setTimeout(timeout);
        operReq.setFrom(3);

        return 0;
    }

    @Override
    public int sendRequest(BasicReq basicReq) {
        int ret = 0;

        // Each request picks its own top-level key in buildJson, so this single method sends every
        // Noumenon request type.
        String encReqStr = basicReq.buildJson();

        try {
            // The service class is looked up by name on each call. A missing class or method lands
            // in the outer catch, which logs the error and leaves ret at 0.
            Class<?> srv = Class.forName("com.galdarix.uhome.smart.service.SmartDeviceService");
            Object obj = srv.getMethod("getInstance").invoke(null);
            Method callback = srv.getMethod("callback", String.class);

            String enc = null;
            try {
                // NO_WRAP keeps the Base64 output on one line; getBytes uses the platform default
                // charset.
                enc = new String(Base64.encode(encReqStr.getBytes(), Base64.NO_WRAP));
            } catch (Exception e) {
            }

            // An empty encoding is the only path that returns -1, and the service is not called in
            // that case.
            if (TextUtils.isEmpty(enc)) {
                ret = -1;
            } else {
                // The object returned by the static getInstance is the receiver, so the encoded
                // request goes to that service instance's callback method.
                callback.invoke(obj, enc);
            }
        } catch (Exception e) {
            Logger.error("NativeService send error <%s>", e.getMessage());
        }

        return ret;
    }
}
