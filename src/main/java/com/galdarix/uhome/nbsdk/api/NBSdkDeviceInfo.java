package com.galdarix.uhome.nbsdk.api;

/**
 * Identity of an NB-IoT device: its platform device id.
 */
public abstract class NBSdkDeviceInfo {
    protected String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
