package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

/** Request body (Gson) of a device bind: the NB module's IMEI, the device's name and the user. */
public class DeviceBindInfo implements Serializable {
  private String IMEI;
  private String deviceName;
  private String userId;

  public DeviceBindInfo(String IMEI, String deviceName, String userId) {
    this.IMEI = IMEI;
    this.deviceName = deviceName;
    this.userId = userId;
  }

  public String getIMEI() {
    return IMEI;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getUserId() {
    return userId;
  }
}
