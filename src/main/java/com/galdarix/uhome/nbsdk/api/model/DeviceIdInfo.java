package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

/** Request body (Gson) of the NB-IoT platform call; its JSON is also what DeviceService signs. */
public class DeviceIdInfo implements Serializable {
  private String deviceId;

  public DeviceIdInfo(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getDeviceId() {
    return deviceId;
  }
}
