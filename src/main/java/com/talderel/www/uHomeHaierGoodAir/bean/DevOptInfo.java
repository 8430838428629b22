package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 场景中的设备: one device of a scene (instanceId is the scene's id) and the state the scene sets on it.
 */
public class DevOptInfo implements Serializable {

    private String id;
    private String mac;
    private String deviceName;
    private String deviceType;
    private String deviceSwitch;
    private String className;
    private String instanceId;
    private String wifiType;
    private DevStateInfo devStateInfo;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSwitch() {
        return deviceSwitch;
    }

    public void setDeviceSwitch(String deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public DevStateInfo getDevStateInfo() {
        return devStateInfo;
    }

    public void setDevStateInfo(DevStateInfo devStateInfo) {
        this.devStateInfo = devStateInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
