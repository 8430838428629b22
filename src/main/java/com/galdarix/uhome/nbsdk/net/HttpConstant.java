/*
 * Collects the base URL and the endpoint paths that the API interface names in its Retrofit
 * annotations.
 */
package com.galdarix.uhome.nbsdk.net;

/**
 * 成员变量类
 */

public class HttpConstant {

 public static final String BASEURL = "https://iot-platform.example/iotPlatform/";
 public static final String host = "tcp://192.168.1.103:61613";
 /**
  * The paths have no leading slash, so Retrofit appends them to BASEURL, which ends with a slash.
  */
 public static final String IOTPLATFORM_RESTOPENAPI = "rest/restOpenApi/";
 public static final String BindDevice = IOTPLATFORM_RESTOPENAPI+"device/deviceUserBind";
 public static final String UnBindDevice = IOTPLATFORM_RESTOPENAPI+"device/unbind";
 /**
  * Unlike the other endpoints, this path does not start with the rest/restOpenApi/ prefix.
  */
 public static final String MqttCount = "rest/user/mqtt/getMqttUserInfo";
 public static final String ChangeDeviceName = IOTPLATFORM_RESTOPENAPI+"device/changeDeviceName";
 public static final String DoCommand = IOTPLATFORM_RESTOPENAPI+"device/{deviceId}/doCommond";
 public static final String DoMultCommand = IOTPLATFORM_RESTOPENAPI+"device/{deviceId}/doMultCommond";
 public static final String GetDeviceList = IOTPLATFORM_RESTOPENAPI+ "device/deviceList";
 public static final String GetDevice = IOTPLATFORM_RESTOPENAPI+ "device/{deviceId}/getDeviceById";
 public static final String OnLineStatus = IOTPLATFORM_RESTOPENAPI+ "device/{deviceId}/onLineStatus";


}
