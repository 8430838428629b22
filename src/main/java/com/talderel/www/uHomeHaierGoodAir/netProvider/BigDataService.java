/*
 * Sends requests for device detail data, power data, pictures, news, rankings, the address book
 * and the person linkage and auto settings to a host chosen by the environment mode, on port 7250.
 * Every method builds a URL from getBaseUrl, fills a request body and hands it to the
 * RequestManager singleton with the IUiCallback. It also passes a TypeToken naming the result
 * class that callback expects. Nothing is returned and no state is kept between calls, so results
 * arrive only through the callback. All methods but getAMFilterEelmentLifeTime send a JsonObject
 * body; that one sends a name-value list.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AdvertPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonAutoStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonConsumptionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.utils.Base64Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every endpoint lives under the acquisitionData path; the mode set on this instance through
 * BaseService decides which host is used.
 */
public class BigDataService extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        // All four modes have a case, so the empty value is returned only for an unlisted
        // constant; a null mode throws NullPointerException here.
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:7250";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:7250";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:7250";
                break;
            case PRODUCT:
                baseUrl = "http://api.service.example:7250";
                break;
        }
        return baseUrl;
    }

    /**
     * 获取空气圈空调详情数据
     */
    public void gerAirDetailData(Context context, List<String> deviceMacs, IUiCallback<ACDetailDataResult> callback) {
        String url = getBaseUrl() + "/acquisitionData/device/airDetailData";
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        // Gson turns the list into a JSON array, e.g. the list A1, B2 gives
        // {"deviceMacs":["A1","B2"]}.
        object.add("deviceMacs", gson.toJsonTree(deviceMacs));
        // The empty anonymous subclass is how Gson's TypeToken captures the result type; each
        // method below repeats this with its own result class.
        TypeToken<ACDetailDataResult> typeToken = new TypeToken<ACDetailDataResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken,
                callback);
    }

    /**
     * 获取空气圈空气魔方详情数据
     */
    public void getAirMagicDetailData(Context context, List<String> deviceMacs, IUiCallback<AMDetailDataResult> callback) {
        // Same body shape as gerAirDetailData; only the path and result type differ.
        String url = getBaseUrl() + "/acquisitionData/device/airMagicDetailData";
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        object.add("deviceMacs", gson.toJsonTree(deviceMacs));
        TypeToken<AMDetailDataResult> typeToken = new TypeToken<AMDetailDataResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken,
                callback);
    }

    /**
     * 获取空调耗电量信息
     */
    public void getAirPowerData(Context context, List<String> deviceMacs,
                                String measurementPeriod, String currentTime,
                                int cursor, IUiCallback<AirPowerDataResult> callback) {
        String url = getBaseUrl() + "/acquisitionData/device/airPowerData";
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        object.add("deviceMacs", gson.toJsonTree(deviceMacs));
        object.addProperty("measurementPeriod", measurementPeriod);
        object.addProperty("currentTime", currentTime);
        // cursor is sent as a string, e.g. 3 becomes "3", while measurementPeriod and currentTime
        // pass through unchanged; addProperty stores a null string as JSON null.
        object.addProperty("cursor", "" + cursor);

        TypeToken<AirPowerDataResult> typeToken = new TypeToken<AirPowerDataResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken,
                callback);
    }

    /**
     * 获取滤网剩余的时间
     */
    public void getAMFilterEelmentLifeTime(Context context, String deviceMac,
                                           IUiCallback<AirMagicFilterEelmentLifeTimeResult> callback) {
        String url = getBaseUrl()
                + "/acquisitionData/open/airMagicFilterEelmentLifeTime";
        // This endpoint takes a name-value list instead of a JSON object, so another post overload
        // of RequestManager is used, with deviceMac as the only entry.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deviceMac", deviceMac));
        TypeToken<AirMagicFilterEelmentLifeTimeResult> typeToken = new TypeToken<AirMagicFilterEelmentLifeTimeResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params,
                typeToken, callback);
    }

    /**
     * 获取广告栏图片
     */
    public void getTopPics(Context context, String imageType, IUiCallback<TopPicResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/getTopPic";
        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();
        // The caller's imageType is sent unchanged as the only body field.
        requstJson.addProperty("imageType", imageType);
        TypeToken<TopPicResult> typeToken = new TypeToken<TopPicResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson,
                typeToken, callback);
    }

    /**
     * 获取中部图片
     */
    public void getMidPic(Context context, String imageType, IUiCallback<MidPicInfoResult> callback){
        // Same request shape as getTopPics, differing only in path and result type.
        String url = getBaseUrl() + "/acquisitionData/aircircle/getMidPic";
        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();
        requstJson.addProperty("imageType", imageType);
        TypeToken<MidPicInfoResult> typeToken = new TypeToken<MidPicInfoResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson,
                typeToken, callback);
    }

    /**
     * 获取空气资讯
     */
    public void getAirInformation(Context context, String currPage, String pageSize, IUiCallback<GetAirInformationResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAirInformation";
        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();
        // Both paging values are sent as strings exactly as given, e.g. "1" and "10", so the
        // caller decides their format.
        requstJson.addProperty("currPage", currPage);
        requstJson.addProperty("pageSize", pageSize);
        TypeToken<GetAirInformationResult> typeToken = new TypeToken<GetAirInformationResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson,
                typeToken, callback);
    }

    /**
     * 查询指定多个macs的最新空气质量信息
     */
    public void getAirQualityRank(Context context, String macs, IUiCallback<GetAirQualityRankResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAirQualityRank";
        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();
        // macs is sent unchanged as one string property; this method neither splits nor checks it.
        requstJson.addProperty("macs", macs);
        TypeToken<GetAirQualityRankResult> typeToken = new TypeToken<GetAirQualityRankResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson,
                typeToken, callback);
    }

    /**
     * 设置人走灯灭联动设备的关系绑定
     */
    public void personLinkageSet(Context context, String airConditionMac, String airMagicMac, IUiCallback<BaseBResult> callback){
        // Both MACs go in one body, binding this airConditionMac to this airMagicMac;
        // personLinkageCancel sends the same shape to remove the binding.
        String url = getBaseUrl() + "/acquisitionData/personAir/personLinkageSet";
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("airConditionMac", airConditionMac);
        requestJson.addProperty("airMagicMac", airMagicMac);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 取消人走灯灭时关联设备
     */
    public void personLinkageCancel(Context context, String airConditionMac, String airMagicMac, IUiCallback<BaseBResult> callback){
        // Same body as personLinkageSet; only the path differs.
        String url = getBaseUrl() + "/acquisitionData/personAir/personLinkageCancel";
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("airConditionMac", airConditionMac);
        requestJson.addProperty("airMagicMac", airMagicMac);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 添加通讯录，好友列表以 Base64 编码后上传
     */
    public void setAddressBook(Context context, String uuid, String addressListJson, IUiCallback<BaseBResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/setAddressBook";
        JsonObject requestJson = new JsonObject();
        // The uuid argument is sent under the key userId.
        requestJson.addProperty("userId", uuid);
        // The friend list JSON is Base64-encoded from its default-charset bytes and sent as a
        // string in friends. A null addressListJson throws NullPointerException here before any
        // request, and no exception from encode is caught in this method.
        String tempString = Base64Utils.encode(addressListJson.getBytes());
        requestJson.addProperty("friends", tempString);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 空气圈中获取空调当前电费和电费排名
     */
    public void getPersonConsumption(Context context, String macs, IUiCallback<PersonConsumptionResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/personConsumption";
        JsonObject requestJson = new JsonObject();
        // Uses the same single macs field as getAirQualityRank and the person auto calls; only the
        // path and result type tell them apart.
        requestJson.addProperty("macs", macs);
        TypeToken<PersonConsumptionResult> typeToken = new TypeToken<PersonConsumptionResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 查询人走灯灭设置状态
     */
    public void getPersonAutoStatus(Context context, String macs, IUiCallback<PersonAutoStatusResult> callback){
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoStatus";

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("macs", macs);
        TypeToken<PersonAutoStatusResult> typeToken = new TypeToken<PersonAutoStatusResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 设置人走灯灭
     */
    public void personAutoSet(Context context, String macs, IUiCallback<PersonAutoStatusResult> callback){
        // personAutoSet answers with a PersonAutoStatusResult while personAutoCancel answers with
        // BaseBResult, so callbacks for the two calls differ in type.
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoSet";

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("macs", macs);
        TypeToken<PersonAutoStatusResult> typeToken = new TypeToken<PersonAutoStatusResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 取消人走灯灭
     */
    public void personAutoCancel(Context context, String macs, IUiCallback<BaseBResult> callback){
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoCancel";

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("macs", macs);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }

    /**
     * 获取广告页面信息
     */
    public void getAdvertPic(Context context, String type, IUiCallback<AdvertPicInfoResult> callback){
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAdvertPic";

        JsonObject requestJson = new JsonObject();
        // The type argument goes under the key imageType, the same key getTopPics and getMidPic
        // send.
        requestJson.addProperty("imageType", type);
        TypeToken<AdvertPicInfoResult> typeToken = new TypeToken<AdvertPicInfoResult>() {
        };
        RequestManager.getInstance().post(context, url, null, requestJson, typeToken,
                callback);
    }
}
