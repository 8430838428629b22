/*
 * Declares the platform's device endpoints for Retrofit, which builds the implementation at run
 * time; DeviceService gets it through NetServiceManager and calls each method with a millisecond
 * timestamp and a signature, passed as the timestamp and sign headers. POST methods send their
 * model as a JSON body, while GET methods and the command endpoints carry the device id in the
 * {deviceId} path segment. Each call returns an rx Observable, and no request is made until
 * something subscribes. changeDeviecName and changeDeviceName post to the same path with different
 * body types, and queryStatus parses its reply as NBSdkMqttResult.
 */
package com.galdarix.uhome.nbsdk.net;

import com.galdarix.uhome.nbsdk.api.model.ChangeDeviceNameInfo;
import com.galdarix.uhome.nbsdk.api.model.DeviceBindInfo;
import com.galdarix.uhome.nbsdk.api.model.DeviceChangeNameInfo;
import com.galdarix.uhome.nbsdk.api.model.DeviceIdInfo;
import com.galdarix.uhome.nbsdk.api.model.GetDeviceListInfo;
import com.galdarix.uhome.nbsdk.api.model.NBSdkCommandInfo;
import com.galdarix.uhome.nbsdk.api.model.NBSdkMqttInfo;
import com.galdarix.uhome.nbsdk.api.model.NBSdkMultCommandInfo;
import com.galdarix.uhome.nbsdk.result.NBSdkBaseResult;
import com.galdarix.uhome.nbsdk.result.NBSdkBindResult;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceListResult;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceResult;
import com.galdarix.uhome.nbsdk.result.NBSdkMqttResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 请求接口
 */

public interface API {

  /**
   * Sends DeviceBindInfo as the JSON body; the sign header must be computed from that same
   * object's JSON and the value passed as the timestamp header.
   */
  @POST(HttpConstant.BindDevice)
  Observable<NBSdkBindResult> bindDevice(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body DeviceBindInfo deviceIdInfo);

  /**
   * Unbinding posts only a DeviceIdInfo wrapper around the device id, and the reply is parsed as
   * the plain NBSdkBaseResult.
   */
  @POST(HttpConstant.UnBindDevice)
  Observable<NBSdkBaseResult> unBindDevice(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body DeviceIdInfo deviceIdInfo);

  //修改设备名称
  @POST(HttpConstant.ChangeDeviceName)
  Observable<NBSdkBaseResult> changeDeviecName(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body DeviceChangeNameInfo deviceIdInfo);

  //获取设备列表
  @POST(HttpConstant.GetDeviceList)
  Observable<NBSdkDeviceListResult> getDeviceList(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body GetDeviceListInfo deviceIdInfo);

  //获取单个设备信息
  @GET(HttpConstant.GetDevice)
  Observable<NBSdkDeviceResult> getDevice(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Path("deviceId") String deviceId);

  // 修改设备名称
  @POST(HttpConstant.ChangeDeviceName)
  Observable<NBSdkBaseResult> changeDeviceName(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body ChangeDeviceNameInfo changeDeviceNameRequest);

  //发布命令
  @POST(HttpConstant.DoCommand)
  Observable<NBSdkBaseResult> doCommand(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Path("deviceId") String deviceId, @Body NBSdkCommandInfo commandInfo);



  //发布多个命令
  @POST(HttpConstant.DoMultCommand)
  Observable<NBSdkBaseResult> doMultCommand(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Path("deviceId") String deviceId, @Body NBSdkMultCommandInfo multCommandInfo);

  //获取MQTT用户信息
  @POST(HttpConstant.MqttCount)
  Observable<NBSdkMqttResult> mqttCount(@Header("timestamp") String timestamp,
      @Header("sign") String sign, @Body NBSdkMqttInfo nbSdkMqttInfo);

  //获取单个设备在线状态
  @GET(HttpConstant.OnLineStatus)
  Observable<NBSdkMqttResult> queryStatus(@Header("timestamp") String timestamp,
                                        @Header("sign") String sign, @Path("deviceId") String deviceId);

}
