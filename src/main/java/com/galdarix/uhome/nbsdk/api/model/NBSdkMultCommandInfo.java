package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;
import java.util.List;

/** Request body (Gson) of the NB-IoT platform call; its JSON is also what DeviceService signs. */
public class NBSdkMultCommandInfo implements Serializable {
  private String userId;
  private List<NBSdkCommandInfo> commands;

  public NBSdkMultCommandInfo(String userId, List<NBSdkCommandInfo> commands) {
    this.userId = userId;
    this.commands = commands;
  }

  public String getUserId() {
    return userId;
  }

  public List<NBSdkCommandInfo> getCommands() {
    return commands;
  }
}
