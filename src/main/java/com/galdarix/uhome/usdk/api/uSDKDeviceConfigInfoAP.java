package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * One Wi-Fi network that an appliance in soft-AP mode reports it can see.
 */
public class uSDKDeviceConfigInfoAP implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String ssid;
    private final int power;
    private final uSDKApEncryptionTypeConst encryptionType;

    public uSDKDeviceConfigInfoAP(String ssid, int power, uSDKApEncryptionTypeConst encryptionType) {
        this.ssid = ssid;
        this.power = power;
        this.encryptionType = encryptionType;
    }

    public String getSsid() {
        return ssid;
    }

    /** Signal strength as the appliance measured it. */
    public int getPower() {
        return power;
    }

    public uSDKApEncryptionTypeConst getEncryptionType() {
        return encryptionType;
    }

    @Override
    public String toString() {
        return "uSDKDeviceConfigInfoAP{" + ssid + ", " + power + ", " + encryptionType + "}";
    }
}
