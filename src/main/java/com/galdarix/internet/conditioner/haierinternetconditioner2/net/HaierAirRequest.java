package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserLoginBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AddSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoCancelRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoSetRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirChartPageValueRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirChartUserFeedbackRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirQualityPKRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirStatementsDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AvatarResourceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.BindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeAccountRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassNameRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeTimingStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.CheckUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ConsumableLifeTimeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceContralRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.FeedSendRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetAPFunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetActiveCurveInfoByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetActiveCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetBigDataElectricRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetElectricWeekRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetExtrasfunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetHaierSendRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetLifeServiceDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepPointRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepSelectRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetTemperatureHousingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUairconSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUsdkIPRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUserDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeatherDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.MessagesRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OperateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoHomeSendInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.PushDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RegisterHttpsRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RenameDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SaveOutGoStatusRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SendRepairsRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SetUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SettingTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SuggestionPictureRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.TestVerificationRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnbindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateAvatarRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.CheckIRVersionRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.CustomSetUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.DeleteCustomUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.DownloadIRDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.GetCustomUserIRCodeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.GetIRDeviceListByDeviceIDRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.IRDeviceBindOrUnbindRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.IRDeviceModelListRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.MatchIrDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.SetDefaultIRDataRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.NormalHttpClient;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.httpclient.core.HttpResponse;
import com.iss.httpclient.core.ParameterList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The requests of HaierAirNetLib: each sends its request bean as a JSON body (or a GET) to its
 * endpoint on the servers of IHaierNetIpConst, with the app's headers (appId, appKey, appVersion,
 * accessToken, clientId), and returns the body of the answer for HaierAirParse.
 */
public class HaierAirRequest {

    private final NormalHttpClient mClient = new NormalHttpClient();
    protected Context mContext;
    private final Gson mGson = new Gson();

    public HaierAirRequest(Context context) {
        mClient.setConnectionTimeout(45 * 1000);
        mContext = context;
    }

    /** The headers every request carries. */
    public ParameterList buildCommonParameters(ParameterList params) {
        HaierApplication app = HaierApplication.getIntenst();
        params.add(new ParameterList.HeaderParameter("appId", Const.APP_ID));
        params.add(new ParameterList.HeaderParameter("appKey", Const.APP_KEY));
        params.add(new ParameterList.HeaderParameter("appVersion", Const.APP_VERSION));
        params.add(new ParameterList.HeaderParameter("accessToken", app == null ? "" : app.getAccessToken()));
        params.add(new ParameterList.HeaderParameter("clientId", app == null ? "" : app.getClientId()));
        params.add(new ParameterList.HeaderParameter("Content-Type", "application/json; charset=utf-8"));
        return params;
    }

    /**
     * The infrared-device server: the code names a fixed address (IHaierNetIpConst.RED_DEVICE),
     * which is never called; the setting c2_red_device_server points at this machine instead.
     */
    private String redDeviceServer() {
        return mContext.getString(R.string.c2_red_device_server);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private ParameterList jsonParams(Object bean) {
        ParameterList params = buildCommonParameters(mClient.newParams());
        params.add(new ParameterList.StringParameter("", bean == null ? "{}" : mGson.toJson(bean)));
        return params;
    }

    /** The bean's JSON with one more field. */
    private JsonObject with(Object bean, String key, String value) {
        JsonObject json = bean == null ? new JsonObject() : mGson.toJsonTree(bean).getAsJsonObject();
        json.addProperty(key, value);
        return json;
    }

    private String post(String url, Object bean) throws HttpRequestException, HaierNetException {
        return body(mClient.post(url, jsonParams(bean), false));
    }

    private String postSSL(String url, Object bean) throws HttpRequestException, HaierNetException {
        return body(mClient.postSSL(url, jsonParams(bean), false));
    }

    private String get(String url) throws HttpRequestException, HaierNetException {
        return body(mClient.get(url, buildCommonParameters(mClient.newParams())));
    }

    private static String body(HttpResponse response) {
        if (response == null) {
            return "";
        }
        String body = response.getBodyAsString();
        return TextUtils.isEmpty(body) ? "" : body;
    }

    public String getUserDevice(GetUserDeviceRequest request, String userId) throws HttpRequestException, HaierNetException {
        return get(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/devices");
    }

    public String getLoginRequest(UserLoginBean request) throws HttpRequestException, HaierNetException {
        return postSSL(IHaierNetIpConst.URL_LOGIN, request);
    }

    public String getRegist(RegisterHttpsRequset request) throws HttpRequestException, HaierNetException {
        return postSSL(IHaierNetIpConst.URL_REGISTER, request);
    }

    public String bindDevice(BindDeviceRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/devices/bind", request);
    }

    public String unbindDevice(UnbindDeviceRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/devices/unbind", request);
    }

    public String getUserVerificationCode(GetVerificationRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/verification/apply", request);
    }

    public String getTestUserVerificationCodeResult(TestVerificationRequest request, String code) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/verification/verify?code=" + encode(code), request);
    }

    public String renameDevice(RenameDeviceRequest request, String userId, String deviceId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/devices/" + encode(deviceId) + "/rename", request);
    }

    public String queryDeviceStatuses(String deviceId) throws HttpRequestException, HaierNetException {
        return get(IHaierNetIpConst.url_operation + "/devices/" + encode(deviceId) + "/status");
    }

    public String queryDevice(String deviceId) throws HttpRequestException, HaierNetException {
        return get(IHaierNetIpConst.url_operation + "/devices/" + encode(deviceId));
    }

    public String refreshDevice(Device device) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/devices/refresh", device);
    }

    public String deviceContral(DeviceContralRequest request, String deviceId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/devices/" + encode(deviceId) + "/control", request);
    }

    public String appExit(ChangeAccountRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_logout, request);
    }

    public String getMessageRequest(MessagesRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/messages", request);
    }

    public String getAppUpload(String devicetype) throws HttpRequestException, HaierNetException {
        return get(IHaierNetIpConst.url_common + "/appVersion?type=" + encode(devicetype));
    }

    public String getUpdateDeviceGradeRequest(UpdateDeviceGradeRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/deviceGrade/update", request);
    }

    public String getDeviceGradeRequest(GetDeviceGradeRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/deviceGrade", request);
    }

    public String getUserInfoRequest(CheckUserInfoRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/info", request);
    }

    public String getAvatarResourceRequest(AvatarResourceRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/resources/assignUri", request);
    }

    public String updateAvatarRequest(UpdateAvatarRequest request, String url) throws HttpRequestException, HaierNetException {
        HaierApplication app = HaierApplication.getIntenst();
        String userId = app == null ? "" : app.getUserId_2();
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/avatar", with(request, "url", url));
    }

    public String setUserInfoRequest(SetUserInfoRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/info/update", request);
    }

    public String changeClassname(ChangeClassNameRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/classes/rename", request);
    }

    public String deleteClass(DeleteClassRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/classes/delete", request);
    }

    public String changeClass(ChangeClassRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/classes/change", request);
    }

    public String getSleepLine(GetUairconSleepCurveRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves", request);
    }

    public String addSleepLine(AddSleepCurveRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/add", request);
    }

    public String updateSleepLine(UpdateSleepLineRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/update", request);
    }

    public String deleteSleepLine(DeleteSleepLineRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/delete", request);
    }

    public String executeSleepLine(ExecuteSleepLineRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/execute", request);
    }

    public String executeSleepLineByMac(ExecuteSleepLineByMacRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/executeByMac", request);
    }

    public String unExecuteSleepLine(UnExecuteSleepLineRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/unexecute", request);
    }

    public String unExecuteSleepLineByMac(UnExecuteSleepLineByMacRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/unexecuteByMac", request);
    }

    public String getActiveCurve(GetActiveCurveRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/active", request);
    }

    public String getActiveCurveInfoByMac(GetActiveCurveInfoByMacRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/activeByMac", request);
    }

    public String getSleepPoint(GetSleepPointRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/point", request);
    }

    public String getSleepSelect(GetSleepSelectRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/sleepCurves/select", request);
    }

    public String autoSet(AirAutoSetRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/airAuto/set", request);
    }

    public String autoCancel(AirAutoCancelRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/airAuto/cancel", request);
    }

    public String getElectric(GetBigDataElectricRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/users/" + encode(userId) + "/electric", request);
    }

    public String getElectricWeek(GetElectricWeekRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/electric/week", request);
    }

    public String getHaierSendRequest(GetHaierSendRequest request, String userId, String token) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/haierSay", request);
    }

    public String getSendSuggestionRequest(FeedSendRequest request, String userId, String token) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/suggestions", request);
    }

    public String getSendRepairsRequest(SendRepairsRequest request, String userId, String content) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/repairs", with(request, "content", content));
    }

    public String getHaierSendMessageRequest(SuggestionPictureRequest request, String userId, String token) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/suggestions/picture", request);
    }

    public String getWeekTimingRequest(GetWeekTimingRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/weekTimings", request);
    }

    public String setTimingResult(SettingTimingRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/weekTimings/set", request);
    }

    public String setTimingStatusResult(ChangeTimingStatusRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/weekTimings/status", request);
    }

    public String delTimingResult(DeleteTimingRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/weekTimings/delete", request);
    }

    public String getTemperatureHousing(GetTemperatureHousingRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/housing/temperature", request);
    }

    public String getExtrasfunlist(GetExtrasfunlistRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/extrasFunctions", request);
    }

    public String getAPFunlist(GetAPFunlistRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/apFunctions", request);
    }

    public String getOutGoInfoResult(OutGoStatusRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/outGo", request);
    }

    public String getSendMessageResult(OutGoHomeSendInfoRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/outGo/remind", request);
    }

    public String getOperateDeviceResult(OperateDeviceRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/outGo/operate", request);
    }

    public String getSaveOutGoResultBean(SaveOutGoStatusRequset request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/outGo/save", request);
    }

    public String getWeatherData(GetWeatherDataRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/weather", request);
    }

    public String getLifeServiceData(GetLifeServiceDataRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/lifeService", request);
    }

    public String getAirStatementsData(AirStatementsDataRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/airStatements", request);
    }

    public String getAirChartUserFeedback(AirChartUserFeedbackRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/airChart/feedback", request);
    }

    public String getAirChartPageValue(AirChartPageValueRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/airChart/pageValue", request);
    }

    public String getPushData(PushDataRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_common + "/pushData", request);
    }

    public String updateDevice(UpdateDeviceRequest request, String userId) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/users/" + encode(userId) + "/devices/update", request);
    }

    public String getUsdkIP(GetUsdkIPRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_uSDK + "/gateway", request);
    }

    public String getSanHeYiAirStatementsData(AirStatementsDataRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/airStatements/sanheyi", request);
    }

    public String getAirQualityPK(AirQualityPKRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_bigData + "/airQualityPK", request);
    }

    public String getConsumableLifeTime(ConsumableLifeTimeRequest request) throws HttpRequestException, HaierNetException {
        return post(IHaierNetIpConst.url_operation + "/consumables/lifeTime", request);
    }

    public String getIRDeviceModelList(IRDeviceModelListRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/models", request);
    }

    public String getIRDeviceListByDeviceID(GetIRDeviceListByDeviceIDRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/devices", request);
    }

    public String bindIRDevice(IRDeviceBindOrUnbindRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/bind", request);
    }

    public String unbindIRDevice(IRDeviceBindOrUnbindRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/unbind", request);
    }

    public String checkIRVersion(CheckIRVersionRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/version", request);
    }

    public String matchIRData(MatchIrDataRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/match", request);
    }

    public String downloadIRData(DownloadIRDataRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/download", request);
    }

    public String setDefaultIRData(SetDefaultIRDataRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/default", request);
    }

    public String setUserIRCode(CustomSetUserIRCodeRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/userCode/set", request);
    }

    public String deleteUserIRCode(DeleteCustomUserIRCodeRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/userCode/delete", request);
    }

    public String getUserIRCode(GetCustomUserIRCodeRequest request) throws HttpRequestException, HaierNetException {
        return post(redDeviceServer() + "/ir/userCode", request);
    }
}
