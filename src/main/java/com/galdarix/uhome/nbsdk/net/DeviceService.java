/*
 * Wraps every platform call in the same steps: build the request model, take the current time in
 * milliseconds as a decimal string, sign the model's Gson JSON together with that timestamp, then
 * pass timestamp, sign and model to the Retrofit API. The resulting Observable goes through
 * observe from CommonObserver, so the request runs on the IO scheduler and results arrive on the
 * Android main thread. Nothing is sent until the caller subscribes, typically with a
 * CommonSubscriber, and HTTP or network errors reach that subscriber unchanged. GET calls sign an
 * empty string because they have no body.
 */
package com.galdarix.uhome.nbsdk.net;

import com.google.gson.Gson;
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
import com.galdarix.uhome.nbsdk.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DeviceService extends CommonObserver{

    /**
     * Created when the service is constructed, from the shared NetServiceManager singleton, so
     * every DeviceService uses the same Retrofit client, interceptors and base URL.
     */
    private API api = NetServiceManager.getInstance().create(API.class);

    /**设备绑定
     * @param deviceBindInfo
     *        绑定信息
     * @return
     */
    public Observable<NBSdkBindResult> bindDevice(DeviceBindInfo deviceBindInfo) {
        // The timestamp goes both into the signature and into the timestamp header, so both must
        // come from this one value; reading the clock twice could make them differ.
        String timestamp = System.currentTimeMillis() + "";
        // The signature is computed over a separate Gson serialization of the same object that
        // Retrofit then serializes as the body.
        String sign = SignUtils.getSign(new Gson().toJson(deviceBindInfo), timestamp);
        Observable<NBSdkBindResult> observable = api.bindDevice(timestamp, sign, deviceBindInfo);
        // flatMap with Observable.just re-emits each result unchanged, so the returned stream
        // carries the same items and errors as the observed one.
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });
    }

    /** 设备解绑
     * @param deviceId
     * 设备id
     * @return
     */
    public Observable<NBSdkBaseResult> unBindDevice(String deviceId){
        // The id is wrapped in a DeviceIdInfo so it is sent as a JSON object and signed in that
        // same form.
        DeviceIdInfo deviceIdInfo = new DeviceIdInfo(deviceId);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(deviceIdInfo), timestamp);
        Observable<NBSdkBaseResult> observable = api.unBindDevice(timestamp, sign, deviceIdInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });

    }
    /** 更改设备名称
     * @param newName
     *    设备新名称
     * @param deviceId
     *    设备id
     * @return
     */
    public Observable<NBSdkBaseResult> changeDeviceName(String deviceId ,String newName ){

        DeviceChangeNameInfo deviceChangeNameInfo = new DeviceChangeNameInfo(deviceId,newName);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(deviceChangeNameInfo), timestamp);
        // Uses the changeDeviecName endpoint method with a DeviceChangeNameInfo body; the
        // three-argument overload below posts to the same path with a ChangeDeviceNameInfo body.
        Observable<NBSdkBaseResult> observable = api.changeDeviecName(timestamp, sign, deviceChangeNameInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });
    }

    /**
     * 获取用户设备列表
     * @param pageNumber
     *        当前页数
     * @param pageSize
     *        每页数量
     * @param sortDirection
     *        属性排序规则
     * @param sortProperty
     *        属性排序规则
     * @return
     */
    public Observable<NBSdkDeviceListResult> getDeviceList(int pageNumber,int pageSize,String sortDirection ,String sortProperty){
        // Paging and sorting values travel in the signed JSON body, not as query parameters, even
        // though this call only reads data.
        GetDeviceListInfo getDeviceListInfo = new GetDeviceListInfo(pageNumber,pageSize,sortDirection,sortProperty);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(getDeviceListInfo), timestamp);
        Observable<NBSdkDeviceListResult> observable = api.getDeviceList(timestamp, sign, getDeviceListInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });

    }

    /** 通过设备id,获取设备信息
     * @param deviceId
     *    设备ID
     * @return
     */
    public Observable<NBSdkDeviceResult> getDevice(String deviceId){
        DeviceIdInfo deviceIdInfo = new DeviceIdInfo(deviceId);
        String timestamp = System.currentTimeMillis() + "";
        // A GET has no body, so the empty string is signed with the timestamp.
        String sign = SignUtils.getSign("", timestamp);
        // Only the id is used, inserted into the {deviceId} path segment; the DeviceIdInfo object
        // itself is not sent.
        Observable<NBSdkDeviceResult> observable = api.getDevice(timestamp, sign, deviceIdInfo.getDeviceId());
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });
    }
    /** 通过设备id 和用户id，更改设备名称
     * @param userId
     *   用户id
     * @param newName
     *    设备新名称
     * @param deviceId
     *    设备id
     * @return
     */
    public Observable<NBSdkBaseResult> changeDeviceName(String userId,String newName,String deviceId ){
        // The userId is not in the signed JSON and the endpoint has no slot for it, so it is not sent.
        ChangeDeviceNameInfo changeDeviceNameRequest = new ChangeDeviceNameInfo(deviceId,newName);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(changeDeviceNameRequest), timestamp);
        // Goes to the same endpoint as the two-argument changeDeviceName.
        Observable<NBSdkBaseResult> observable = api.changeDeviceName(timestamp, sign, changeDeviceNameRequest);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });

    }

    /**发布命令
     * @param deviceId
     *  设备ID
     * @param commandName
     *  命令名称
     * @param commandValue
     *  命令数值
     * @return
     */
    public Observable<NBSdkBaseResult> doCommand( String deviceId, String commandName,String commandValue){
        NBSdkCommandInfo commandInfo = new NBSdkCommandInfo(commandName,commandValue);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(commandInfo), timestamp);
        // The device id goes into the path, while only the command name and value are signed and
        // sent in the body.
        Observable<NBSdkBaseResult> observable = api.doCommand(timestamp, sign, deviceId ,commandInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });

    }

    /**发布多条命令
     * @param deviceId
     *   设备id
     * @param userId
     *   用户id
     * @param commandList
     *   命令集
     * @return
     */
    public Observable<NBSdkBaseResult> doMultCommand(String deviceId,String userId,Map<String,String> commandList){
        List<NBSdkCommandInfo> nbSdkCommandInfos = new ArrayList<>();
        // A null or empty map is allowed and yields an empty command list, which is still signed
        // and posted.
        if (commandList != null && commandList.size() > 0){
            // Commands are added in the map's iteration order, so a LinkedHashMap keeps the
            // caller's order while a HashMap does not.
            for (Map.Entry<String,String> entry : commandList.entrySet()){
                NBSdkCommandInfo nbSdkCommandInfo = new NBSdkCommandInfo(entry.getKey(),entry.getValue());
                nbSdkCommandInfos.add(nbSdkCommandInfo);
            }
        }
        NBSdkMultCommandInfo nbSdkMultCommandInfo = new NBSdkMultCommandInfo(userId,nbSdkCommandInfos);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(nbSdkMultCommandInfo), timestamp);
        Observable<NBSdkBaseResult> observable = api.doMultCommand(timestamp, sign, deviceId ,nbSdkMultCommandInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });

    }

    /**
     * 获取MQTT用户信息
     * @param thirdClientId
     *    clientID
     * @param thirdPartyId
     *    与三方平台对接的用户ID
     * @param accType
     *    用户帐号类型
     * @param thirdPartyAppId
     *    与三方平台对接的用户APPID
     * @return
     */
    public Observable<NBSdkMqttResult> mqttCount(String userId,String thirdClientId ,String thirdPartyId,String accType,String thirdPartyAppId){
        // The model's constructor takes its arguments in a different order from this method's
        // parameters, with thirdClientId last.
        NBSdkMqttInfo nbSdkMqttInfo = new NBSdkMqttInfo(thirdPartyId,accType,thirdPartyAppId,thirdClientId);
        String timestamp = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(new Gson().toJson(nbSdkMqttInfo), timestamp);
        Observable<NBSdkMqttResult> observable = api.mqttCount(timestamp, sign ,nbSdkMqttInfo);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });
    }

    /**获取设备在线状态
     * @param deviceId
     *    设备ID
     * @return
     */
    public Observable<NBSdkBaseResult> queryStatus(String deviceId){
        String timestamp = System.currentTimeMillis() + "";
        // As with getDevice, only the empty string and the timestamp are signed, since the device
        // id travels in the path.
        String sign = SignUtils.getSign("", timestamp);
        Observable<NBSdkMqttResult> observable = api.queryStatus(timestamp, sign ,deviceId);
        return observe(observable).flatMap(result -> {
            return Observable.just(result);
        });
    }
}
