/*
 * Singleton facade that forwards each device call unchanged to one SmartDeviceNative instance and
 * returns its int result. The private constructor registers the MessageDispatcher singleton with
 * that wrapper as its user package receiver. Because the holder builds the instance only once,
 * that registration happens a single time, on the first getInstance call.
 */
package com.galdarix.uhome.smart.service;

import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.base.json.BasicReq;

public class SmartDeviceService implements NativeSender {

    /**
     * Single native wrapper owned by this service; every forwarding method below shares it, so
     * receiver registration done in the constructor applies to all calls.
     */
    private SmartDeviceNative nativeDevice = new SmartDeviceNative();

    /**
     * Private, so only the holder class can create the instance.
     */
    private SmartDeviceService() {
        // JNI有调用SmartDeviceService的callback方法的时候。
        nativeDevice.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    /**
     * Holder idiom: class initialization of the holder builds the instance on the first call and
     * guarantees it is built only once, even across threads.
     */
    public static SmartDeviceService getInstance() {
        return SmartDeviceServiceHolder.instance;
    }

    private static class SmartDeviceServiceHolder {
        private static SmartDeviceService instance = new SmartDeviceService();
    }

    @Override
    public int send(BasicReq req) {
        return 0;
    }

    /**
     * Passes the timeout straight to native init; its unit is defined by the native side.
     */
    public int init(int timeout) {
        return nativeDevice.init(timeout);
    }

    /**
     * 底层SDK释放
     */
    public int release() {
        return nativeDevice.release();
    }

    public int getCpuBit() {
        return nativeDevice.getCpuBit();
    }

    /**
     * Forwards a user package string to the callback method that SmartDeviceNative inherits from
     * BaseNative.
     */
    public void callback(String userPackage) {
        nativeDevice.callback(userPackage);
    }

    /**
     * Registers a device with the native layer using its product id, device id, type, MAC and
     * factory id as given.
     */
    public int addDevice(String productId, String deviceId, String type, String mac, String factoryId) {
        return nativeDevice.addDevice(productId, deviceId, type, mac, factoryId);
    }

    public int delDevice(String deviceId) {
        return nativeDevice.delDevice(deviceId);
    }

    public int reportStatus(String jsonStatus, String deviceId) {
        return nativeDevice.reportStatus(jsonStatus, deviceId);
    }

    public int reportAlarm(String jsonAlarm, String deviceId) {
        return nativeDevice.reportAlarm(jsonAlarm, deviceId);
    }

    public int reportBigData(String productId, String deviceId, String userId, int sn) {
        return nativeDevice.reportBigData(productId, deviceId, userId, sn);
    }

    public int pushMessage(String jsonMessage, String deviceId) {
        return nativeDevice.pushMessage(jsonMessage, deviceId);
    }

    /**
     * Read, write and operation responses pass the request sn and an error code through to the
     * native layer unchanged.
     */
    public int readRsp(String devId, int sn, String name, int error) {
        return nativeDevice.readRsp(devId, sn, name, error);
    }

    public int writeRsp(String deviceId, int sn, int error) {
        return nativeDevice.writeRsp(deviceId, sn, error);
    }

    public int opRsp(String deviceId, int sn, String name, int error) {
        return nativeDevice.opRsp(deviceId, sn, name, error);
    }

    public int bindWindow(String userId, String pushType) {
        return nativeDevice.bindWindow(userId, pushType);
    }

    public int bindWindowAll() {
        return nativeDevice.bindWindowAll();
    }

    public int getLocalKey(String deviceId, int code, int length, int year, int month) {
        return nativeDevice.getLocalKey(deviceId, code, length, year, month);
    }

    public int subCloudMsg(String userId, String deviceId, String jsonMsg, int ack, int sn) {
        return nativeDevice.subCloudMsg(userId, deviceId, jsonMsg, ack, sn);
    }

    public int businessUp(String deviceId, String json, byte[] mBytMsg, int sn) {
        return nativeDevice.businessUp(deviceId, json, mBytMsg, sn);
    }
}
