/*
 * Describes one device in a scene rule by three plain strings: its MAC, its Wi-Fi type and a clazz
 * value. Each is read and written through accessors with no checks, and each reads as null until
 * set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 情景规则设备对象
 */
public class SceneRuleDeviceInfo implements Serializable{

	private static final long serialVersionUID = -934404862151816892L;
	private String mac;
    private String wifiType;
    private String clazz;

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

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }
}
