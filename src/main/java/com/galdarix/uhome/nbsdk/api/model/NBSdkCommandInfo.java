package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

/** Request body (Gson) of the NB-IoT platform call; its JSON is also what DeviceService signs. */
public class NBSdkCommandInfo implements Serializable {
  private String name;
  private String value;

  public NBSdkCommandInfo(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
