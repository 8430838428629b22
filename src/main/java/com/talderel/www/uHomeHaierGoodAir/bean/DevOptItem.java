package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One device operation of a smart scene: the device (mac, wifiType) and who made it when.
 */
public class DevOptItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String createTime;
    private String classId;
    private String mac;
    private String wifiType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }
}
