package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

/** Request body (Gson) of the NB-IoT platform call; its JSON is also what DeviceService signs. */
public class DeviceChangeNameInfo implements Serializable {
  private String deviceId;
  private String deviceName;

  public DeviceChangeNameInfo(String deviceId, String deviceName) {
    this.deviceId = deviceId;
    this.deviceName = deviceName;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }
}
