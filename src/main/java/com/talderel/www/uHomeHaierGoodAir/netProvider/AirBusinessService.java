/*
 * Builds and sends the app's calls to an air-conditioner business backend: feedback, sleep curves,
 * weekly timers, device status and lamp control. Each method builds a URL from getBaseUrl(), which
 * picks a host by environment mode, plus a fixed path that often contains the user id. Most
 * methods then wrap their fields in a JSON object held under a single key named after the
 * operation. They pass that object, with a TypeToken for the reply type, to the RequestManager
 * singleton's post, and the parsed reply goes to the given IUiCallback. Several methods also copy
 * appId, appVersion and clientId from RequestManager's headers into a ServiceContext sent as
 * "sctx".
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.Curve;
import com.talderel.www.uHomeHaierGoodAir.bean.SettingTimingRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.CurveRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.ServiceContext;
import com.talderel.www.uHomeHaierGoodAir.bean.request.WeekTimingTaskChange;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AddSleepLineResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeWeekingTimingStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DelWeekingTimingResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeleteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExecSleepByMacResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExecuteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.FeedbacksReslt;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GainAroundTempResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDevStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetFeedbackResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineExecuteResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepPointResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepSelectResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSuggestionPicResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetWeekingTimingResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SetWeekTimingInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ShowImageResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UnexecSleepByMacResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UnexecuteSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UpdateSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Declares no fields, so its methods keep no state between calls and may be called in any order;
 * only the environment mode from BaseService affects their URLs.
 */
public class AirBusinessService extends BaseService {

    /**
     * 根据环境切换地址
     */
    @Override
    protected String getBaseUrl () {
        // Stays empty when the mode matches none of the four cases below, and every URL then
        // becomes a bare path with no scheme or host.
        String value = "";

        // getEnvironmentMode is inherited and is read again on every call, so changing the mode
        // affects all later requests; a null enum here would throw NullPointerException, as
        // switching on an enum always does.
        switch (getEnvironmentMode()) {
            case DEBUG:
                value = "http://203.0.113.1:7260";
                break;
            case DEVELOP:
                value = "http://203.0.113.2:7260";
                break;
            case YANSHOU:
                value = "http://203.0.113.3:7260";
                break;
            case PRODUCT:
                value = "http://api.example:7260";
                break;
        }

        return value;
    }


    /**
     * 反馈意见
     */
    public void feedbacks (Context context, String userId, String suggestionContent, String picBase64, IUiCallback<FeedbacksReslt> callback) {
        // userId is joined into the path exactly as given, with no URL encoding, so a value
        // containing "/" or "?" changes the path that is requested.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/suggestion/send_suggestion";

        JsonObject params = new JsonObject();

        // Body becomes
        // {"send_suggestion":{"suggestion_content":...,"suggestion_pic_node":{"pic_base64":...}}};
        // Gson's addProperty stores a null String as JsonNull rather than omitting the key.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("suggestion_content", suggestionContent);

        JsonObject jsonPic = new JsonObject();
        jsonPic.addProperty("pic_base64", picBase64);
        jsonObject.add("suggestion_pic_node", jsonPic);
        params.add("send_suggestion", jsonObject);

        // The anonymous subclass keeps the generic type at runtime so RequestManager can
        // deserialize into FeedbacksReslt; like every post call in this class, the third argument
        // is passed as null.
        TypeToken<FeedbacksReslt> typeToken = new TypeToken<FeedbacksReslt>() {};
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);

    }

    /**
     * 反馈意见列表
     */
    public void getFeedback (Context context, String userId, IUiCallback<GetFeedbackResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/suggestion/get_feedback";

        // Sends only the empty envelope {"get_feedback":{}}, so the userId in the path is the only
        // data this request carries.
        JsonObject params = new JsonObject();
        JsonObject reqJson = new JsonObject();
        params.add("get_feedback", reqJson);

        TypeToken<GetFeedbackResultResult> typeToken = new TypeToken<GetFeedbackResultResult>() {};
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);

    }

    /**
     * 获取反馈意见中的图片
     */
    public void getSuggestionPic (Context context, String userId, String picUrl, IUiCallback<GetSuggestionPicResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/suggestion/get_suggestion_pic";

        // The variable names are reversed compared with the other methods: params is the inner
        // object and reqJson is the outer envelope, so the body is
        // {"get_suggestion_pic":{"pic_url":...}}.
        JsonObject params = new JsonObject();
        params.addProperty("pic_url", picUrl);

        JsonObject reqJson = new JsonObject();
        reqJson.add("get_suggestion_pic", params);

        TypeToken<GetSuggestionPicResultResult> typeToken = new TypeToken<GetSuggestionPicResultResult>() {};
        RequestManager.getInstance().post(context, url, null, reqJson, typeToken, callback);

    }


    /**
     * 启动页图片展示
     */
    public void getStartPageShowImage (Context context, String userId, IUiCallback<ShowImageResult> callback) {
        // Unlike the other paths in this class, this one has no "/uhome" segment after the base
        // URL.
        String url = getBaseUrl() + "/acbiz/" + userId + "/startImage/showImage";

        // Because the argument's static type is List<NameValuePair>, the compiler picks a
        // different post overload from the JsonObject calls; the list stays empty, so nothing but
        // the URL identifies the request.
        List<NameValuePair> params = new ArrayList<>();

        TypeToken<ShowImageResult> typeToken = new TypeToken<ShowImageResult>() {};
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);

    }

    /**
     * 获取周边气温
     */
    public void gainAroundTemp (Context context, String mac, IUiCallback<GainAroundTempResultResult> callback) {
        // No userId appears in this path; the device is identified only by the mac sent as
        // {"aroundTempInfo":{"mac":...}}.
        String url = getBaseUrl() + "/uhome/acbiz/around/around_temp";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        object.addProperty("mac", mac);
        requstJson.add("aroundTempInfo", object);

        TypeToken<GainAroundTempResultResult> typeToken = new TypeToken<GainAroundTempResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 推送消息
     */
    public void goodAirPushMsg (Context context, IUiCallback<String> callback) {
        // Both path segments are fixed literals rather than arguments, so every call posts to the
        // same URL no matter which user or device the caller has.
        String userId = "100000000000000001";
        String mac = "000000000001";
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/" + mac + "/goodAirPushMsg";

        List<NameValuePair> params = new ArrayList<>();

        // With TypeToken<String> the callback receives the response as a String rather than a
        // result bean.
        TypeToken<String> typeToken = new TypeToken<String>() {};
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);

    }

    /**
     * 获取睡眠曲线, 根据用户获取所有睡眠曲线
     */
    public void getSleepLineInfo (Context context, String userId, IUiCallback<GetSleepLineInfoResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/get_info";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Sends the empty envelope {"get_uaircon_sleep_curve":{}}, so the userId in the path
        // selects which curves are returned.
        requstJson.add("get_uaircon_sleep_curve", object);

        TypeToken<GetSleepLineInfoResultResult> typeToken = new TypeToken<GetSleepLineInfoResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 睡眠曲线增加
     */
    public void addSleepLine (Context context, String userId, Curve curve, IUiCallback<AddSleepLineResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/add_sleep";

        JsonObject requstJson = new JsonObject();
        // A new Gson is created on each call; its toJsonTree serializes CurveRequest's fields by
        // reflection, so renaming a field in that class changes the JSON key the server receives.
        Gson gson = new Gson();

        JsonObject object = new JsonObject();
        // The Curve is wrapped in a CurveRequest before serialization, so the server receives
        // CurveRequest's field layout, not Curve's.
        CurveRequest reqCurve = new CurveRequest(curve);
        object.add("curve", gson.toJsonTree(reqCurve));
        requstJson.add("add_uaircon_sleep_curve", object);

        TypeToken<AddSleepLineResultResult> typeToken = new TypeToken<AddSleepLineResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 更新睡眠曲线
     */
    public void updateSleepLine (Context context, String userId, Curve curve, IUiCallback<UpdateSleepLineResult> callback) {
        // Builds the same "curve" payload as addSleepLine; only the path and the envelope key
        // "update_uaircon_sleep_curve" differ.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/update_sleep";

        JsonObject requstJson = new JsonObject();
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        CurveRequest reqCurve = new CurveRequest(curve);
        object.add("curve", gson.toJsonTree(reqCurve));
        requstJson.add("update_uaircon_sleep_curve", object);

        TypeToken<UpdateSleepLineResult> typeToken = new TypeToken<UpdateSleepLineResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 删除睡眠曲线
     */
    public void delSleepLine (Context context, String userId, String curveId, IUiCallback<DeleteSleepLineResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/del_sleep";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Only the curve id is sent, as {"delete_uaircon_sleep_curve":{"curve_id":...}}.
        object.addProperty("curve_id", curveId);
        requstJson.add("delete_uaircon_sleep_curve", object);

        TypeToken<DeleteSleepLineResult> typeToken = new TypeToken<DeleteSleepLineResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 睡眠曲线执行
     */
    public void executeSleepLine (Context context, String userId, String classid, String sleepid, IUiCallback<ExecuteSleepLineResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/sleep_execute";

        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();

        // The three service-context values come from RequestManager's header map; Map.get returns
        // null for a missing key, and that null goes into ServiceContext unchanged.
        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);
        JsonObject object = new JsonObject();
        // Body is {"execute_uaircon_sleep_curve":{"classid":...,"sleepid":...,"sctx":{...}}}, and
        // the keys inside sctx follow ServiceContext's Java field names.
        object.addProperty("classid", classid);
        object.addProperty("sleepid", sleepid);
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("execute_uaircon_sleep_curve", object);

        TypeToken<ExecuteSleepLineResult> typeToken = new TypeToken<ExecuteSleepLineResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取睡眠曲线执行情况
     */
    public void getSleepLineExecute (Context context, String userId, String deviceId, IUiCallback<GetSleepLineExecuteResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/get_active";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Asks about one device by device_id, whereas getActiveInfo below asks about several
        // devices by a joined list of macs.
        object.addProperty("device_id", deviceId);
        requstJson.add("get_uaircon_sleep_curve_active", object);

        TypeToken<GetSleepLineExecuteResultResult> typeToken = new TypeToken<GetSleepLineExecuteResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取单条睡眠曲线
     */
    public void getSleepPoint (Context context, String userId, String curveId, IUiCallback<GetSleepPointResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/get_sleep_point";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Same {"curve_id":...} shape as the delete request, but under the key "get_sleep_point"
        // and a different path.
        object.addProperty("curve_id", curveId);
        requstJson.add("get_sleep_point", object);

        TypeToken<GetSleepPointResultResult> typeToken = new TypeToken<GetSleepPointResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 睡眠取消执行
     */
    public void unexecuteSleepLine (Context context, String userId, String classid, String sleepid, IUiCallback<UnexecuteSleepLineResult> callback) {
        // Mirrors executeSleepLine step for step; only the path and the envelope key
        // "unexecute_uaircon_sleep_curve" differ.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/sleep_unexecute";

        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();

        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);
        JsonObject object = new JsonObject();
        object.addProperty("classid", classid);
        object.addProperty("sleepid", sleepid);
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("unexecute_uaircon_sleep_curve", object);

        TypeToken<UnexecuteSleepLineResult> typeToken = new TypeToken<UnexecuteSleepLineResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 根据 mac 执行睡眠曲线
     */
    public void execSleepByMac (Context context, String userId, String mac, String curveId, IUiCallback<ExecSleepByMacResult> callback) {
        // Targets a device by mac together with a curve_id, instead of the classid and sleepid
        // pair that executeSleepLine sends.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/sleep_exec_by_mac";

        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();

        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);

        JsonObject object = new JsonObject();
        object.addProperty("mac", mac);
        object.addProperty("curve_id", curveId);
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("sleep_exec_by_mac", object);

        TypeToken<ExecSleepByMacResult> typeToken = new TypeToken<ExecSleepByMacResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 根据 mac 取消执行睡眠曲线
     */
    public void unexecSleepByMac (Context context, String userId, String mac, String curveId, IUiCallback<UnexecSleepByMacResult> callback) {
        // Mirrors execSleepByMac; only the path and the envelope key "sleep_unexec_by_mac" differ.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/sleep_unexec_by_mac";

        Gson gson = new Gson();
        JsonObject requstJson = new JsonObject();

        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);

        JsonObject object = new JsonObject();
        object.addProperty("mac", mac);
        object.addProperty("curve_id", curveId);
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("sleep_unexec_by_mac", object);

        TypeToken<UnexecSleepByMacResult> typeToken = new TypeToken<UnexecSleepByMacResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取执行的曲线
     */
    public void getSleepSelect (Context context, String userId, List<String> macList, IUiCallback<GetSleepSelectResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/sleep_select";

        JsonObject requstJson = new JsonObject();

        // Each mac is prefixed with a comma, for example ["A","B"] builds ",A,B"; a null element
        // is appended as the text "null", and a null list throws NullPointerException in the loop.
        StringBuffer sb = new StringBuffer();
        for (String mac : macList) {
            sb.append(",").append(mac);
        }

        JsonObject object = new JsonObject();

        // Removes the leading comma, so ",A,B" is sent as "A,B"; an empty list leaves the buffer
        // empty and sends "mac" as "".
        if (sb.toString().length() > 0) {
            object.addProperty("mac", sb.toString().substring(1));
        } else {
            object.addProperty("mac", "");
        }
        requstJson.add("sleep_select", object);

        TypeToken<GetSleepSelectResultResult> typeToken = new TypeToken<GetSleepSelectResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取睡眠曲线执行情况
     */
    public void getActiveInfo (Context context, String userId, List<String> macList, IUiCallback<GetActiveInfoResultResult> callback) {
        // Joins the macs with the same comma logic as getSleepSelect; only the path and the
        // envelope key "get_active_info" differ.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/sleepline/get_active_info";

        JsonObject requstJson = new JsonObject();

        StringBuffer sb = new StringBuffer();
        for (String mac : macList) {
            sb.append(",").append(mac);
        }

        JsonObject object = new JsonObject();

        if (sb.toString().length() > 0) {
            object.addProperty("mac", sb.toString().substring(1));
        } else {
            object.addProperty("mac", "");
        }

        requstJson.add("get_active_info", object);

        TypeToken<GetActiveInfoResultResult> typeToken = new TypeToken<GetActiveInfoResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取周期定时
     */
    public void getWeekTimingInfo (Context context, String userId, IUiCallback<GetWeekingTimingResultResult> callback) {
        // This path has no "sleepline" segment, and the body is the empty envelope
        // {"get_weektiming":{}}.
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/get_weektiming";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        requstJson.add("get_weektiming", object);

        TypeToken<GetWeekingTimingResultResult> typeToken = new TypeToken<GetWeekingTimingResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 设置周期定时
     */
    public void setWeekTimingInfo (Context context, String userId, SettingTimingRequest reqObj, IUiCallback<SetWeekTimingInfoResultResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/set_weektiming";

        // command 以字符串形式嵌入请求 JSON，其中的双引号替换为单引号
        Gson gson = new Gson();
        // replaceString is the command's JSON text with every double quote turned into a single
        // quote, for example {"a":1} becomes {'a':1}.
        String replaceString = reqObj.timingTaskRequest.getTask().getCommand().toJSON(gson).replace("\"", "'");
        // The command's toJSON output must appear verbatim inside the whole request's toJSON
        // output, or nothing is replaced and the command stays a nested object; String.replace
        // also rewrites every occurrence of that text. With {"a":1}, the request text changes to
        // "{'a':1}", which is a JSON string.
        String request = reqObj.toJSON(gson).replace(reqObj.timingTaskRequest.getTask().getCommand().toJSON(gson),
                "\"" + replaceString + "\"");
        // The edited text is parsed back into a JsonObject so it can use the same post overload as
        // the other methods; Gson throws if the text is not valid JSON or does not parse to an
        // object.
        JsonObject requestjson = new JsonParser().parse(request).getAsJsonObject();

        TypeToken<SetWeekTimingInfoResultResult> typeToken = new TypeToken<SetWeekTimingInfoResultResult>() {};
        RequestManager.getInstance().post(context, url, null, requestjson, typeToken, callback);

    }

    /**
     * 更改周期定时状态
     */
    public void changeWeekingTimingStatus (Context context, String userId, WeekTimingTaskChange reqObj, IUiCallback<ChangeWeekingTimingStatusResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/change_weektiming_status";

        Gson gson = new Gson();
        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // The whole WeekTimingTaskChange is serialized by reflection under "task", next to the
        // header-derived "sctx".
        object.add("task", gson.toJsonTree(reqObj));
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("change_weektiming_status", object);

        TypeToken<ChangeWeekingTimingStatusResult> typeToken = new TypeToken<ChangeWeekingTimingStatusResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 删除周期定时
     */
    public void delWeekingTiming (Context context, String userId, String taskid, IUiCallback<DelWeekingTimingResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/del_weektiming";

        Gson gson = new Gson();
        Map<String, String> header = RequestManager.getInstance().getHeaders();
        String appId = header.get("appId");
        String appVersion = header.get("appVersion");
        String clientId = header.get("clientId");
        ServiceContext cxt = new ServiceContext(appId, appVersion, clientId);

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Only the task id and the service context are sent; this path contains the userId but the
        // body does not.
        object.addProperty("taskid", taskid);
        object.add("sctx", gson.toJsonTree(cxt));
        requstJson.add("del_weektiming", object);

        TypeToken<DelWeekingTimingResult> typeToken = new TypeToken<DelWeekingTimingResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 保存设备状态
     */
    public void saveDeviceStatusNew (Context context, String function, String mac, String status, IUiCallback<BaseBResult> callback) {
        // No userId appears in this path; status is sent as a string together with the function
        // name and the mac.
        String url = getBaseUrl() + "/uhome/acbiz/lb_savestatus_new";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        object.addProperty("function", function);
        object.addProperty("mac", mac);
        object.addProperty("status", status);
        requstJson.add("savestatus_info", object);

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 灯控接口
     */
    public void operateDeviceNew (Context context, String flag, String mac, IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/lb_operate_new";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // Sends the given flag and mac as given, under "operate_device_info", with no checks.
        object.addProperty("flag", flag);
        object.addProperty("mac", mac);
        requstJson.add("operate_device_info", object);

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 获取设备状态
     */
    public void getDevStatus (Context context, String macs, IUiCallback<GetDevStatusResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/lb_getDevStatus";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // macs is sent as the caller gives it; unlike getSleepSelect, no joining or trimming is
        // done here, so the caller must supply it already formatted.
        object.addProperty("macs", macs);
        requstJson.add("getDevStatus", object);

        TypeToken<GetDevStatusResult> typeToken = new TypeToken<GetDevStatusResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 设置设备分类接口
     */
    public void setClassType (Context context, String classId, String classType, IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/device/set_classType";

        JsonObject requstJson = new JsonObject();

        JsonObject object = new JsonObject();
        // The classId argument is sent under the key "classid", next to classType; the path
        // contains no userId.
        object.addProperty("classid", classId);
        object.addProperty("classType", classType);
        requstJson.add("set_classType", object);

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

    /**
     * 修改设备名称
     */
    public void changeClassName (Context context, String userId, String classId, String newName, IUiCallback<JsonObject> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/change_classname";

        JsonObject requstJson = new JsonObject();

        // Adds an extra level of nesting:
        // {"change_classname":{"classinfo":{"id":...,"name":...}}}, with classId sent under "id".
        JsonObject object = new JsonObject();
        object.addProperty("id", classId);
        object.addProperty("name", newName);
        JsonObject classInfo = new JsonObject();
        classInfo.add("classinfo", object);
        requstJson.add("change_classname", classInfo);

        // With TypeToken<JsonObject> the callback receives the raw JSON tree, so the caller must
        // read the reply's fields itself.
        TypeToken<JsonObject> typeToken = new TypeToken<JsonObject>() {};
        RequestManager.getInstance().post(context, url, null, requstJson, typeToken, callback);

    }

}
