/*
 * Declares the Java side of calls implemented in the smart-device native library, which is loaded
 * during class initialization. If loading fails, the error surfaces on first use of the class.
 * Every native method returns an int whose meaning is set by the native code, not here.
 */
package com.galdarix.uhome.smart.service;

import com.galdarix.uhome.base.service.BaseNative;

public class SmartDeviceNative extends BaseNative {

    static {
        System.loadLibrary("smart-device");
    }

    /**
     * Supplies the fixed value 7 that BaseNative asks for through getTo.
     */
    @Override
    protected int getTo() {
        return 7;
    }

    public native int init(int timeout);

    public native int release();

    public native int getCpuBit();

    public native int addDevice(String productId, String deviceId, String type, String mac, String factoryId);

    public native int delDevice(String deviceId);

    public native int reportStatus(String jsonStatus, String deviceId);

    public native int reportAlarm(String jsonAlarm, String deviceId);

    public native int reportBigData(String productId, String deviceId, String userId, int sn);

    public native int pushMessage(String jsonMessage, String deviceId);

    public native int readRsp(String devId, int sn, String name, int error);

    public native int writeRsp(String deviceId, int sn, int error);

    public native int opRsp(String deviceId, int sn, String name, int error);

    public native int bindWindow(String userId, String pushType);

    public native int bindWindowAll();

    public native int getLocalKey(String deviceId, int code, int length, int year, int month);

    public native int subCloudMsg(String userId, String deviceId, String jsonMsg, int ack, int sn);

    public native int businessUp(String deviceId, String userId, byte[] bytes, int sn);
}
