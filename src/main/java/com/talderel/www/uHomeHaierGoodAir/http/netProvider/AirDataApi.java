/*
 * Sends the app's requests to one backend service whose host depends on the environment mode
 * inherited from BaseService. Each request method resolves the host through getBaseUrl at call
 * time and appends a fixed endpoint path. It packs its arguments into a Gson JsonObject, or into
 * form pairs in one case, and hands the URL, the body and a TypeToken for the result class to the
 * shared HttpManager singleton, which reports back through the supplied IUiCallback. No state is
 * kept between calls, so the methods can be used in any order. Two sample methods skip the network
 * and feed a fixed JSON literal straight to the callback.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AdvertPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirPowerDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AppVersionInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterGetSelfCleaningResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterStateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoPurifyStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.OpenOptimizeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.OptimizeStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonAutoStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonConsumptionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields of its own, so each request depends only on its arguments and on the environment
 * mode that BaseService reports when the method runs.
 */
public class AirDataApi extends BaseService {

    /**
     * Implements the BaseService hook that picks the host for the current environment. The class
     * does not cache the value, so a mode change takes effect on the very next request or
     * getRedirectUrl call.
     */
    @Override
    protected String getBaseUrl() {
        // This starting value is what the method returns when the mode matches no case.
        String url = "";
        // The case labels are unqualified constants, so getEnvironmentMode returns an enum. A null
        // mode would make this switch throw NullPointerException before any URL is built. Each
        // base value ends without a slash because every caller appends a path that starts with
        // '/', which yields a single separator.
        switch (getEnvironmentMode()) {
            case DEVELOP:
                url = "http://203.0.113.11:7250";
                break;
            case TEST:
                url = "http://203.0.113.10:7760";
                break;
            case PRODUCT:
                url = "http://service.example:7250";
                break;
            case YANSHOU:
                url = "http://203.0.113.12:7250";
                break;
            case DEBUG:
                url = "http://203.0.113.10:7250";
                break;
            // Any mode without its own case falls through to here and leaves url at its starting
            // value. Every endpoint string then holds only its path.
            default:
                break;
        }
        return url;
    }

    // 空调曲线数据
    public void getAcDetailData(Context context, List<String> deviceMacList, IUiCallback<ACDetailDataResult> ui) {
        // The full URL is rebuilt from getBaseUrl on each call. For example, under the DEVELOP
        // mode the path is joined straight onto that base with no extra separator.
        String url = getBaseUrl() + "/acquisitionData/device/airDetailData";
        Gson gson = new Gson();
        JsonObject reqObj = new JsonObject();
        // toJsonTree turns the MAC list into a JSON array under deviceMacs in list order, so a
        // two-element list gives a two-element array. The tree is built now, so changing the list
        // after this line does not alter the body that is sent.
        reqObj.add("deviceMacs", gson.toJsonTree(deviceMacList));
        // The anonymous subclass keeps the concrete result type at runtime. Gson needs it to
        // deserialize the response, and postJson takes a TypeToken rather than a Class, so every
        // network method here builds one the same way.
        TypeToken<ACDetailDataResult> tt = new TypeToken<ACDetailDataResult>() {
        };
        // Every postJson and postForm call in this file passes null as the third argument. The
        // outcome reaches the caller through ui, not as a return value, so this method itself
        // returns nothing.
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 空气魔方曲线数据
    public void getAmDetailData(Context context, List<String> deviceMacList, IUiCallback<AMDetailDataResult> ui) {
        // Uses the same body shape as getAcDetailData, and only the path and the result type
        // differ. The same MAC list can therefore drive both detail requests.
        String url = getBaseUrl() + "/acquisitionData/device/airMagicDetailData";
        Gson gson = new Gson();
        JsonObject reqObj = new JsonObject();
        reqObj.add("deviceMacs", gson.toJsonTree(deviceMacList));
        TypeToken<AMDetailDataResult> tt = new TypeToken<AMDetailDataResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 空调用电量数据
    public void getAirPowerData(Context context, List<String> deviceMacList, String dateType, String toDate, int toWeek, IUiCallback<AirPowerDataResult> ui) {
        // Unlike the two detail calls, this body carries a period, a reference time and a cursor
        // next to the MAC array. All three are written as JSON strings.
        String url = getBaseUrl() + "/acquisitionData/device/airPowerDataNew";
        Gson gson = new Gson();
        JsonObject reqObj = new JsonObject();
        reqObj.add("deviceMacs", gson.toJsonTree(deviceMacList));
        // The argument names do not match the wire keys: dateType goes out as measurementPeriod
        // and toDate as currentTime. Both are copied unchanged, so their format is whatever the
        // caller supplies.
        reqObj.addProperty("measurementPeriod", dateType);
        reqObj.addProperty("currentTime", toDate);
        // Concatenating with an empty string sends the int as text. For example, toWeek 3 becomes
        // "3" and -1 becomes "-1", so the server receives a string and not a JSON number.
        reqObj.addProperty("cursor", toWeek + "");
        TypeToken<AirPowerDataResult> tt = new TypeToken<AirPowerDataResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 获取空气魔方滤芯寿命（表单提交）
    public void getAirMagicFilterLifeTime(Context context, String deviceMac, IUiCallback<AirMagicFilterEelmentLifeTimeResult> ui) {
        // This path sits under /open/ rather than /device/, and it is the only request in the file
        // built from form pairs instead of a JSON object.
        String url = getBaseUrl() + "/acquisitionData/open/airMagicFilterEelmentLifeTime";
        List<NameValuePair> params = new ArrayList<>();
        // The single deviceMac pair is the whole payload. It goes through postForm with a
        // NameValuePair list, where the other requests use postJson with a JsonObject.
        params.add(new BasicNameValuePair("deviceMac", deviceMac));
        TypeToken<AirMagicFilterEelmentLifeTimeResult> tt = new TypeToken<AirMagicFilterEelmentLifeTimeResult>() {
        };
        HttpManager.getInstance().postForm(context, url, null, params, tt, ui);
    }


    //=========================空气朋友圈============================
    // 获取顶部图片
    public void getTopPic(Context context, String uiMode, IUiCallback<TopPicResult> ui) {
        // uiMode is passed through unchanged as imageType. getMidPic and getAdvertPic build the
        // same one-field body and differ only in path and result type.
        String url = getBaseUrl() + "/acquisitionData/aircircle/getTopPic";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("imageType", uiMode);
        TypeToken<TopPicResult> tt = new TypeToken<TopPicResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 获取中部图片
    public void getMidPic(Context context, String uiMode, IUiCallback<MidPicInfoResult> ui) {
        // Has the same body as getTopPic under a different aircircle path, and the reply is parsed
        // into MidPicInfoResult.
        String url = getBaseUrl() + "/acquisitionData/aircircle/getMidPic";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("imageType", uiMode);
        TypeToken<MidPicInfoResult> tt = new TypeToken<MidPicInfoResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 空气资讯列表（分页）
    public void getAirInformation(Context context, String pageId, String itemCount, IUiCallback<GetAirInformationResult> ui) {
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAirInformation";
        JsonObject reqObj = new JsonObject();
        // Both paging values are forwarded as strings under currPage and pageSize. No range or
        // format check happens here, so a value such as "0" or "-5" reaches the server exactly as
        // given.
        reqObj.addProperty("currPage", pageId);
        reqObj.addProperty("pageSize", itemCount);
        TypeToken<GetAirInformationResult> tt = new TypeToken<GetAirInformationResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 空气质量排行榜
    public void getAirQualityRank(Context context, String macs, IUiCallback<GetAirQualityRankResult> ui) {
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAirQualityRank";
        JsonObject reqObj = new JsonObject();
        // macs is one string sent as is. This class neither splits nor joins it, so the caller
        // must already have put it into the format the endpoint reads.
        reqObj.addProperty("macs", macs);
        TypeToken<GetAirQualityRankResult> tt = new TypeToken<GetAirQualityRankResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 设置美净绑定
    public void setPersonLinkage(Context context, String airConditionMac, String airConditionWifiType, String airMagicMac, String airMagicWifiType, IUiCallback<OpenOptimizeResult> ui) {
        // Sends two device MACs, each with its own WiFi type string. The reply is parsed as
        // OpenOptimizeResult rather than the plain BaseBResult used by the cancel call.
        String url = getBaseUrl() + "/acquisitionData/personAir/personLinkageSet";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("airConditionMac", airConditionMac);
        reqObj.addProperty("airConditionWifiType", airConditionWifiType);
        reqObj.addProperty("airMagicMac", airMagicMac);
        reqObj.addProperty("airMagicWifiType", airMagicWifiType);
        TypeToken<OpenOptimizeResult> tt = new TypeToken<OpenOptimizeResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 取消美净绑定
    public void cancelPersonLinkage(Context context, String airConditionMac, String airMagicMac, IUiCallback<BaseBResult> ui) {
        // The cancel body carries only the two MACs and leaves out the WiFi type fields that
        // setPersonLinkage sends.
        String url = getBaseUrl() + "/acquisitionData/personAir/personLinkageCancel";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("airConditionMac", airConditionMac);
        reqObj.addProperty("airMagicMac", airMagicMac);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 查询美净绑定状态
    public void queryPersonLinkage(Context context, String macs, IUiCallback<OptimizeStatusResult> ui) {
        // The status query takes the same single macs string as the ranking and consumption calls
        // and returns OptimizeStatusResult.
        String url = getBaseUrl() + "/acquisitionData/personAir/queryPersonLinkage";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("macs", macs);
        TypeToken<OptimizeStatusResult> tt = new TypeToken<OptimizeStatusResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 上传手机通讯录数据（编码后提交）
    public void setAddressBook(Context context, String userName, String contactInfos, IUiCallback<BaseBResult> ui) {
        // This request uploads contact data, so its payload is encoded before it goes into the
        // JSON body.
        String url = getBaseUrl() + "/acquisitionData/aircircle/setAddressBook";
        JsonObject reqObj = new JsonObject();
        // The parameter called userName is what goes out under the key userId.
        reqObj.addProperty("userId", userName);
        // contactInfos is first turned into bytes with the platform default charset, and those
        // bytes go through ByteEncodeUtils.encode. The encoded result, not the raw text, is stored
        // under friends. A null contactInfos throws NullPointerException here, before any request
        // is made.
        reqObj.addProperty("friends", ByteEncodeUtils.encode(contactInfos.getBytes(Charset.defaultCharset())));
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 查询个人能耗数据
     */
    public void getPersonConsumption(Context context, String macs, IUiCallback<PersonConsumptionResult> ui) {
        // Takes one macs string under the key macs, the same shape as getAirQualityRank, but posts
        // to the personConsumption path.
        String url = getBaseUrl() + "/acquisitionData/aircircle/personConsumption";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("macs", macs);
        TypeToken<PersonConsumptionResult> tt = new TypeToken<PersonConsumptionResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 查询自动优净状态
     */
    public void getAutoDistilStatus(Context context, String macs, IUiCallback<GetAutoPurifyStatus> ui) {
        // Reads the auto-purify state, while updateAutoDistilStatus further down writes it on a
        // sibling path.
        String url = getBaseUrl() + "/acquisitionData/autoDistil/queryAutoDistilStatus";
        JsonObject reqObj = new JsonObject();
        // The parameter is named macs, but it is sent under the singular key mac, unlike the
        // personAir endpoints, which use macs.
        reqObj.addProperty("mac", macs);
        TypeToken<GetAutoPurifyStatus> tt = new TypeToken<GetAutoPurifyStatus>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 更新自动优净状态
     */
    public void updateAutoDistilStatus(Context context, String userId, String macs, String status, IUiCallback<BaseBResult> ui) {
        // Writes the state that getAutoDistilStatus reads. Besides mac it carries userId and the
        // new status string, and all three are copied unchanged.
        String url = getBaseUrl() + "/acquisitionData/autoDistil/updateAutoDistilStatus";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", macs);
        reqObj.addProperty("userId", userId);
        // status is sent as a string, so whatever encoding of on and off the caller uses reaches
        // the server without conversion.
        reqObj.addProperty("status", status);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 查询个人自动模式状态
     */
    public void getPersonAutoStatus(Context context, String macs, IUiCallback<PersonAutoStatusResult> ui) {
        // Builds the same one-field macs body as setPersonAuto and cancelPersonAuto, and only the
        // path and the result type distinguish the three.
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoStatus";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("macs", macs);
        TypeToken<PersonAutoStatusResult> tt = new TypeToken<PersonAutoStatusResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * Posts to the set path, and the reply is parsed as PersonAutoStatusResult, the same type the
     * status query returns. The caller therefore receives a status object from the set call as
     * well.
     */
    public void setPersonAuto(Context context, String macs, IUiCallback<PersonAutoStatusResult> ui) {
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoSet";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("macs", macs);
        TypeToken<PersonAutoStatusResult> tt = new TypeToken<PersonAutoStatusResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * The cancel counterpart of setPersonAuto. Its reply is parsed only as BaseBResult, so no
     * status fields come back from it.
     */
    public void cancelPersonAuto(Context context, String macs, IUiCallback<BaseBResult> ui) {
        String url = getBaseUrl() + "/acquisitionData/personAir/personAutoCancel";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("macs", macs);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * imageType is passed unchanged, and the reply type here is AdvertPicInfoResult.
     */
    public void getAdvertPic(Context context, String imageType, IUiCallback<AdvertPicInfoResult> ui) {
        String url = getBaseUrl() + "/acquisitionData/aircircle/getAdvertPic";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("imageType", imageType);
        TypeToken<AdvertPicInfoResult> tt = new TypeToken<AdvertPicInfoResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    // 获取通用跳转地址
    public String getRedirectUrl() {
        // Only builds a URL and makes no request. It reads getBaseUrl at call time, so the
        // returned string follows the environment mode current at that moment.
        return getBaseUrl() + "/acquisitionData/aircircle/commonRedirect";
    }

    // =====以下是假数据========
    public void getSampleAcDetail(Context context, final List<String> deviceMacList, final IUiCallback<ACDetailDataResult> ui) {
        // Makes no network request. The method parses the fixed JSON literal below and hands the
        // result to ui before it returns, on the caller's thread. If the literal ever failed to
        // parse, Gson would throw to the caller instead of reporting through ui.
        String json = "{\n" +
                "    \"retCode\": \"00000\",\n" +
                "    \"retInfo\": \"return successfully\",\n" +
                "    \"airDetails\": [\n" +
                "        {\n" +
                "            \"deviceMac\": \"0007A88A2406\",\n" +
                "            \"cityId\": 0,\n" +
                "            \"cityName\": null,\n" +
                "            \"hourDatas\": [\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012500\",\n" +
                "                    \"powerConsumption\": \"2.04\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-5\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012501\",\n" +
                "                    \"powerConsumption\": \"2.06\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012502\",\n" +
                "                    \"powerConsumption\": \"2.23\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012503\",\n" +
                "                    \"powerConsumption\": \"2.27\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012504\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012505\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012506\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012507\",\n" +
                "                    \"powerConsumption\": \"2.33\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-5\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012509\",\n" +
                "                    \"powerConsumption\": \"0.5\",\n" +
                "                    \"inDoorTemp\": \"19\",\n" +
                "                    \"outDoorTemp\": \"-4\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012510\",\n" +
                "                    \"powerConsumption\": \"0.7\",\n" +
                "                    \"inDoorTemp\": \"13\",\n" +
                "                    \"outDoorTemp\": \"-2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012511\",\n" +
                "                    \"powerConsumption\": \"0.3\",\n" +
                "                    \"inDoorTemp\": \"12\",\n" +
                "                    \"outDoorTemp\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012512\",\n" +
                "                    \"powerConsumption\": \"0.5\",\n" +
                "                    \"inDoorTemp\": \"12\",\n" +
                "                    \"outDoorTemp\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012513\",\n" +
                "                    \"powerConsumption\": \"2.27\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-5\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012514\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012515\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012516\",\n" +
                "                    \"powerConsumption\": \"2.3\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012517\",\n" +
                "                    \"powerConsumption\": \"2.33\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012518\",\n" +
                "                    \"powerConsumption\": \"1.67\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012518\",\n" +
                "                    \"powerConsumption\": \"1.67\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-6\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012518\",\n" +
                "                    \"powerConsumption\": \"1.67\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"outDoorTemp\": \"-5\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012519\",\n" +
                "                    \"powerConsumption\": \"1.9\",\n" +
                "                    \"inDoorTemp\": \"19\",\n" +
                "                    \"outDoorTemp\": \"-4\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012520\",\n" +
                "                    \"powerConsumption\": \"2.1\",\n" +
                "                    \"inDoorTemp\": \"13\",\n" +
                "                    \"outDoorTemp\": \"-2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012521\",\n" +
                "                    \"powerConsumption\": \"2.21\",\n" +
                "                    \"inDoorTemp\": \"12\",\n" +
                "                    \"outDoorTemp\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012523\",\n" +
                "                    \"powerConsumption\": \"2.72\",\n" +
                "                    \"inDoorTemp\": \"12\",\n" +
                "                    \"outDoorTemp\": \"0\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // A fresh Gson instance with default settings parses the literal. The null cityName in the
        // literal leaves that field null in the result.
        Gson gson = new Gson();
        // fromJson with a plain Class is enough here because the result type has no type
        // parameters. The hour entries arrive in literal order, with no sorting, gap filling or
        // removal of repeated hours.
        ui.onSuccess(gson.fromJson(json, ACDetailDataResult.class));
    }

    public void getSampleAmDetail(Context context, final List<String> deviceMacList, final IUiCallback<AMDetailDataResult> ui) {
        // Like getSampleAcDetail, this makes no request and completes synchronously through
        // ui.onSuccess. In the literal some readings are quoted strings and others are bare
        // numbers. Gson's built-in String and number adapters each accept both forms, so the mix
        // parses for either field type.
        String json = "{\n" +
                "    \"retCode\": \"00000\",\n" +
                "    \"retInfo\": \"return successfully\",\n" +
                "    \"airDetails\": [\n" +
                "        {\n" +
                "            \"deviceMac\": \"0007A8A69F16\",\n" +
                "            \"cityId\": 101110109,\n" +
                "            \"cityName\": \"碑林\",\n" +
                "            \"hourDatas\": [\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012600\",\n" +
                "                    \"inDoorPm25\": \"98\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"inDoorHum\": \"30\",\n" +
                "                    \"outDoorPm25\": \"108\",\n" +
                "                    \"outDoorTemp\": \"-5\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012601\",\n" +
                "                    \"inDoorPm25\": \"99\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"inDoorHum\": \"30\",\n" +
                "                    \"outDoorPm25\": \"109\",\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012602\",\n" +
                "                    \"inDoorPm25\": \"99\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"inDoorHum\": \"31\",\n" +
                "                    \"outDoorPm25\": \"109\",\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012603\",\n" +
                "                    \"inDoorPm25\": \"99\",\n" +
                "                    \"inDoorTemp\": \"20\",\n" +
                "                    \"inDoorHum\": \"31\",\n" +
                "                    \"outDoorPm25\": \"109\",\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012604\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012605\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012606\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012607\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-5\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012608\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 19,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-4\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012609\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 13,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-2\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012610\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 12,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\":108,\n" +
                "                    \"outDoorTemp\": \"0\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012611\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 12,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"0\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012612\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-5\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012613\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012614\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012615\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012616\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012617\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012618\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-6\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012619\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 20,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-5\",\n" +
                "                    \"outDoorHum\": \"21\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012620\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 19,\n" +
                "                    \"inDoorHum\": 31,\n" +
                "                    \"outDoorPm25\": 109,\n" +
                "                    \"outDoorTemp\": \"-4\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012621\",\n" +
                "                    \"inDoorPm25\": 99,\n" +
                "                    \"inDoorTemp\": 13,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"-2\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012622\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 12,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"0\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"dateH\": \"2016012623\",\n" +
                "                    \"inDoorPm25\": 98,\n" +
                "                    \"inDoorTemp\": 12,\n" +
                "                    \"inDoorHum\": 30,\n" +
                "                    \"outDoorPm25\": 108,\n" +
                "                    \"outDoorTemp\": \"0\",\n" +
                "                    \"outDoorHum\": \"20\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // A failed parse would surface as an exception from fromJson on the next line, not as a
        // callback.
        Gson gson = new Gson();
        // The parsed object goes to onSuccess before this method returns.
        ui.onSuccess(gson.fromJson(json, AMDetailDataResult.class));
    }

    /**
     * 获取设备滤网状态
     */
    public void getDeviceFilterState(Context context, String mac, IUiCallback<DeviceFilterStateResult> ui) {
        // The filter state is keyed by a single mac field. initDeviceFilterState posts the same
        // body to the matching init path.
        String url = getBaseUrl() + "/acquisitionData/device/scene/getDeviceFilterState";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<DeviceFilterStateResult> tt = new TypeToken<DeviceFilterStateResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 查询设备是否开通产品服务(retCode 00000 表示开通)
     */
    public void queryProductService(Context context, String mac, IUiCallback<BaseBResult> ui) {
        // The reply uses only the generic BaseBResult, so the answer comes from its shared result
        // fields rather than from a dedicated result class.
        String url = getBaseUrl() + "/acquisitionData/device/scene/getProductService";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 初始化自清洁状态
     */
    public void initDeviceSelfCleaning(Context context, String mac, IUiCallback<BaseBResult> ui) {
        // Posts the same one-field mac body as getDeviceSelfCleaning but to the init path, and
        // only a BaseBResult comes back.
        String url = getBaseUrl() + "/acquisitionData/device/scene/initDeviceSelfCleaningState";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 获取自清洁状态
     */
    public void getDeviceSelfCleaning(Context context, String mac, IUiCallback<DeviceFilterGetSelfCleaningResult> ui) {
        // Reads the self-cleaning state into DeviceFilterGetSelfCleaningResult, using the same mac
        // body as the init call above.
        String url = getBaseUrl() + "/acquisitionData/device/scene/getDeviceSelfCleaningState";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<DeviceFilterGetSelfCleaningResult> tt = new TypeToken<DeviceFilterGetSelfCleaningResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 匹配宝宝空调
     */
    public void matchBabyAirCondition(Context context, String mac, IUiCallback<BaseBResult> ui) {
        // Sends just the device mac and parses the reply as BaseBResult, so only the generic
        // result fields come back.
        String url = getBaseUrl() + "/acquisitionData/device/matchBabyAirCondition";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 获取APP版本信息
     */
    public void getAppVersion(Context context, IUiCallback<AppVersionInfoResult> ui) {
        // Takes no arguments besides context and callback. An empty JsonObject is still passed as
        // the body, and the reply is parsed as AppVersionInfoResult.
        String url = getBaseUrl() + "/acquisitionData/open/appVersion";
        JsonObject reqObj = new JsonObject();
        TypeToken<AppVersionInfoResult> tt = new TypeToken<AppVersionInfoResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 初始化设备滤网状态
     */
    public void initDeviceFilterState(Context context, String mac, IUiCallback<BaseBResult> ui) {
        // Posts the same mac body as getDeviceFilterState to the init path, returning only the
        // generic result.
        String url = getBaseUrl() + "/acquisitionData/device/scene/initDeviceFilterState";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 获取设备运行状态
     */
    public void getDeviceRunInfo(Context context, String mac, IUiCallback<DevicerRunning> ui) {
        // The reply type is DevicerRunning, spelled as it stands, which differs from the
        // Result-suffixed types used elsewhere.
        String url = getBaseUrl() + "/acquisitionData/device/getDeviceRunInfoByMac";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("mac", mac);
        TypeToken<DevicerRunning> tt = new TypeToken<DevicerRunning>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }

    /**
     * 查询自清洁时间（mac 拼接在路径中）
     */
    public void getSelfCleanTime(Context context, String mac, IUiCallback<GetSelfCleanTimeResult> ui) {
        // Here the mac is part of the path, not the body, and it is appended without URL encoding.
        // A mac of "ABC" gives a path ending in /getSelfCleanTime/ABC, and a null mac is
        // concatenated as the text "null".
        String url = getBaseUrl() + "/acquisitionData/device/scene/getSelfCleanTime/" + mac;
        // The body stays an empty object because the only input already travels in the URL.
        JsonObject reqObj = new JsonObject();
        TypeToken<GetSelfCleanTimeResult> tt = new TypeToken<GetSelfCleanTimeResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }


    /**
     * 查询自清洁区域及跳转地址
     */
    public void getSelfCleanPosition(Context context, String mac, String areaCode, final IUiCallback<GetSelfCleanPositionResult> ui) {
        // Sends both areaCode and mac in the JSON body, unlike getSelfCleanTime, which puts its
        // mac in the path.
        String url = getBaseUrl() + "/acquisitionData/device/scene/getIsCleanAreaAndUri";
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("areaCode", areaCode);
        reqObj.addProperty("mac", mac);
        TypeToken<GetSelfCleanPositionResult> tt = new TypeToken<GetSelfCleanPositionResult>() {

        };
        // ui is declared final, but it is only passed straight through to postJson like in every
        // other method.
        HttpManager.getInstance().postJson(context, url, null, reqObj, tt, ui);
    }
}
