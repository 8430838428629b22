/*
 * Holds the four identifiers sent when asking the platform for MQTT user credentials.
 * DeviceService builds one, signs its Gson JSON form and posts it as the request body, so renaming
 * a field changes both the signed text and the body the server reads.
 */
package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

public class NBSdkMqttInfo implements Serializable {

  private String thirdPartyId;
  private String accType;
  private String thirdPartyAppId;
  private String thirdClientId;

  /**
   * Parameter order here differs from DeviceService.mqttCount, which takes thirdClientId before
   * the others and reorders them when it calls this constructor.
   */
  public NBSdkMqttInfo(String thirdPartyId, String accType, String thirdPartyAppId, String thirdClientId) {
    this.thirdPartyId = thirdPartyId;
    this.accType = accType;
    this.thirdPartyAppId = thirdPartyAppId;
    this.thirdClientId = thirdClientId;
  }

  public String getThirdPartyId() {
    return thirdPartyId;
  }

  public void setThirdPartyId(String thirdPartyId) {
    this.thirdPartyId = thirdPartyId;
  }

  public String getAccType() {
    return accType;
  }

  public void setAccType(String accType) {
    this.accType = accType;
  }

  public String getThirdPartyAppId() {
    return thirdPartyAppId;
  }

  public void setThirdPartyAppId(String thirdPartyAppId) {
    this.thirdPartyAppId = thirdPartyAppId;
  }

  public String getThirdClientId() {
    return thirdClientId;
  }

  public void setThirdClientId(String thirdClientId) {
    this.thirdClientId = thirdClientId;
  }
}
