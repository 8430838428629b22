/*
 * Wraps a set of remote HTTP endpoints for air-device features as one method each: suggestions and
 * feedback, sleep curves, weekly timers, timed power on/off, device status and classes, home
 * location, smart scenes and account registration. Every method joins the environment-specific
 * host from getBaseUrl with a fixed path, sometimes putting a mac or user id in as a path segment.
 * It then builds a Gson JSON body, or an empty form for two endpoints, and passes it to the shared
 * HttpManager instance with a TypeToken for the expected result type and the caller's IUiCallback.
 * The class has no fields of its own. Its only shared inputs are the environment mode from
 * BaseService and the header map and Gson that HttpManager exposes; the weekly-timer change and
 * delete calls read appId, appVersion and clientId from that header map at call time.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SettingTimingRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.request.ServiceContext;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeDeleteOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeGetOpenCloseRequst;
import com.talderel.www.uHomeHaierGoodAir.bean.request.TimeSetOpenCloseRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.WeekTimingTaskChange;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AddSleepLineResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeWeekingTimingStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DelWeekingTimingResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.FeedbacksReslt;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GainAroundTempResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDevStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetFeedbackResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineCallbackListResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSuggestionPicResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetWeekingTimingResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SetWeekTimingInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ShowImageResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SleepLineListCheckResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SleepLineListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SmartSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeDeleteOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeGetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeSetOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特定 接口的Api
 * 
 */

public class GoodAirApiProvider extends BaseService {

	/**
	 * Picks the scheme, host and port prefix for every request URL from the environment mode that
	 * BaseService reports, with DEBUG, DEVELOP, YANSHOU and PRODUCT each mapped to its own host.
	 * Any other mode reaches the default branch and leaves headUrl empty. Callers then build bare
	 * paths such as "/uhome/acbiz/register" with no scheme or host.
	 */
	@Override
	protected String getBaseUrl() {

		String headUrl = "";
		switch (getEnvironmentMode()) {
		case DEBUG:
			headUrl = "http://203.0.113.1:7260";
			break;
		case DEVELOP:
			headUrl = "http://203.0.113.2:7260";
			break;
		case YANSHOU:
			headUrl = "http://203.0.113.3:7260";
			break;
		case PRODUCT:
			headUrl = "http://service.example:7260";
			break;
		default:
			break;
		}
		return headUrl;
	}

	/**
	 * @param context
	 * @param mac
	 * @param sugges
	 * @param pugBase64
	 * @param callback
	 */
	public void sendSuggestion(Context context, String mac, String sugges,
			String pugBase64, IUiCallback<FeedbacksReslt> callback) {

		// The mac becomes a path segment, so a mac of "AA11" yields
		// ".../uhome/acbiz/AA11/suggestion/send_suggestion"; a null mac turns into the text "null"
		// through string concatenation.
		String url = getBaseUrl() + "/uhome/acbiz/" + mac
				+ "/suggestion/send_suggestion";

		// The body is nested:
		// {"send_suggestion":{"suggestion_content":...,"suggestion_pic_node":{"pic_base64":...}}}.
		// The picture node is built separately and attached inside the content object, so both sit
		// under one wrapper key.
		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("suggestion_content", sugges);
		JsonObject valueNez2 = new JsonObject();
		valueNez2.addProperty("pic_base64", pugBase64);
		valueNez.add("suggestion_pic_node", valueNez2);
		postValue.add("send_suggestion", valueNez);
		// The anonymous TypeToken subclass keeps the generic result type available at runtime, so
		// the response can be parsed into FeedbacksReslt; every method in this class uses the same
		// pattern.
		TypeToken<FeedbacksReslt> typeToken = new TypeToken<FeedbacksReslt>() {

		};
		// Passes URL, body, result type and callback to the shared HttpManager; the third argument
		// is null in every call in this class.
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * @param context
	 * @param userid
	 * @param callback
	 */
	public void getFeedback(Context context, String userid,
			IUiCallback<GetFeedbackResultResult> callback) {

		// Here the path segment is a user id, in the same slot that sendSuggestion uses for the
		// mac.
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/suggestion/get_feedback";

		// The wrapper key carries an empty object, so the body is exactly {"get_feedback":{}} and
		// the user is identified only through the URL.
		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		postValue.add("get_feedback", valueNez);
		TypeToken<GetFeedbackResultResult> typeToken = new TypeToken<GetFeedbackResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * @param context
	 * @param mac
	 * @param pic_url
	 * @param callback
	 */
	public void getSuggestionPic(Context context, String mac, String pic_url,
			IUiCallback<GetSuggestionPicResultResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/" + mac
				+ "/suggestion/get_suggestion_pic";

		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		// pic_url is forwarded unchanged inside the get_suggestion_pic wrapper, and the mac
		// identifies the device in the path.
		valueNez.addProperty("pic_url", pic_url);
		postValue.add("get_suggestion_pic", valueNez);
		TypeToken<GetSuggestionPicResultResult> typeToken = new TypeToken<GetSuggestionPicResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * @param context
	 * @param mac
	 * @param callback
	 */
	public void showImage(Context context, String mac,
			IUiCallback<ShowImageResult> callback) {
		// Unlike most endpoints here, this path has no "/uhome" prefix, so it resolves to host +
		// "/acbiz/<mac>/startImage/showImage".
		String url = getBaseUrl() + "/acbiz/" + mac + "/startImage/showImage";
		// An empty parameter list is sent through postForm rather than postJson, so the request
		// carries nothing beyond the mac in the path.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

		TypeToken<ShowImageResult> typeToken = new TypeToken<ShowImageResult>() {
		};
		HttpManager.getInstance().postForm(context, url, null, nameValuePairs,
				typeToken, callback);

	}

	/**
	 * @param context
	 * @param mac
	 * @param callback
	 */
	public void getAroundTemp(Context context, String mac,
			IUiCallback<GainAroundTempResultResult> callback) {
		// The mac goes in the body rather than the path, giving {"aroundTempInfo":{"mac":...}}.
		String url = getBaseUrl() + "/uhome/acbiz/around/around_temp";
		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("mac", mac);
		postValue.add("aroundTempInfo", valueNez);
		TypeToken<GainAroundTempResultResult> typeToken = new TypeToken<GainAroundTempResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param callback
	 */
	public void getPushMessage(Context context, IUiCallback<String> callback) {
		// The path is fixed and takes no value from the caller, and the request goes out as an
		// empty form.
		String url = getBaseUrl() + "/uhome/acbiz/100000000000000001/A1B2C3D4E5F6/goodAirPushMsg";
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		// A TypeToken of String means the response is handed back to the callback as text, not
		// mapped to a result bean.
		TypeToken<String> typeToken = new TypeToken<String>() {
		};
		HttpManager.getInstance().postForm(context, url, null, nameValuePairs,
				typeToken, callback);

	}

	/**
	 * @param context
	 * @param mac
	 * @param callback
	 */
	public void getDoubleSleepLines(Context context, String mac,
			IUiCallback<SleepLineListResult> callback) {
		// This call and the following sleep-line calls up to changeSleepLine send a flat body with
		// no wrapper key, e.g. {"mac":"AA11"}.
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/double_sleep_select_news";
		JsonObject postValue = new JsonObject();
		postValue.addProperty("mac", mac);
		TypeToken<SleepLineListResult> typeToken = new TypeToken<SleepLineListResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param userid
	 * @param mac
	 * @param callback
	 */
	public void getSleepLinesByMac(Context context, String userid, String mac,
			IUiCallback<SleepLineListCheckResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/getSleeplinesByMac";
		JsonObject postValue = new JsonObject();
		// Keys are sent exactly as written; this group spells the user key as lowercase userid.
		postValue.addProperty("userid", userid);
		postValue.addProperty("mac", mac);
		TypeToken<SleepLineListCheckResult> typeToken = new TypeToken<SleepLineListCheckResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param line_id
	 * @param status
	 * @param callback
	 */
	public void updateSleepLineStatus(Context context, String line_id,
			String status, IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/updateSleeplinenewStatus";
		JsonObject postValue = new JsonObject();
		postValue.addProperty("line_id", line_id);
		// status is sent as a JSON string, not a number, next to the line_id it applies to.
		postValue.addProperty("status", status);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}
    /**
	 * @param context
	 * @param status
	 * @param sceneId
	 * @param userid
	 * @param callback
	 */
	public void execSleepLineByStatus(Context context, String status,
			String sceneId, String userid, IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/execSleeplineByStatus";
		// A null argument is still added: addProperty stores JsonNull for that key instead of
		// skipping it.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("status", status);
		postValue.addProperty("sceneId", sceneId);
		postValue.addProperty("userid", userid);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param sleepLineInfo
	 * @param callback
	 */
	public void addSleepLine(Context context, SleepLineInfo sleepLineInfo,
			IUiCallback<AddSleepLineResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/add_double_sleep_new";
		// Fields are read from sleepLineInfo one at a time, so only line_name, the two
		// temperatures, mac and userid reach the server and any other bean fields are dropped. A
		// null sleepLineInfo throws NullPointerException at the first getter.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("line_name", sleepLineInfo.getLine_name());
		postValue.addProperty("hotSleeptemp", sleepLineInfo.getHotSleeptemp());
		postValue.addProperty("coldSleeptemp", sleepLineInfo.getColdSleeptemp());
		postValue.addProperty("mac", sleepLineInfo.getMac());
		postValue.addProperty("userid", sleepLineInfo.getUserid());
		TypeToken<AddSleepLineResult> typeToken = new TypeToken<AddSleepLineResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param sleepLineInfo
	 * @param callback
	 */
	public void updateSleepLine(Context context, SleepLineInfo sleepLineInfo,
			IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/update_double_sleep_new";
		// The update identifies the curve by line_id instead of mac; the remaining fields match
		// addSleepLine.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("line_name", sleepLineInfo.getLine_name());
		postValue.addProperty("hotSleeptemp", sleepLineInfo.getHotSleeptemp());
		postValue.addProperty("coldSleeptemp", sleepLineInfo.getColdSleeptemp());
		postValue.addProperty("line_id", sleepLineInfo.getLine_id());
		postValue.addProperty("userid", sleepLineInfo.getUserid());
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param lineId
	 * @param callback
	 */
	public void deleteSleepLine(Context context, String lineId,
			IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/del_double_sleep_new";
		JsonObject postValue = new JsonObject();
		// Only the line id is sent; the endpoint path is what makes this a delete.
		postValue.addProperty("line_id", lineId);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param userid
	 * @param mac
	 * @param callback
	 */
	public void getSleepExecState(Context context, String userid, String mac,
			IUiCallback<GetSleepStatus> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/sleep_exec_state_by_user";
		JsonObject postValue = new JsonObject();
		postValue.addProperty("mac", mac);
		postValue.addProperty("userid", userid);
		TypeToken<GetSleepStatus> typeToken = new TypeToken<GetSleepStatus>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param userid
	 * @param mac
	 * @param mode
	 * @param callback
	 */
	public void execDoubleSleep(Context context, String userid, String mac,
			String mode, IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/exec_double_sleep_new";
		// mode is forwarded as a string along with mac and userid; unexecDoubleSleep below posts
		// the same body without mode to its own path.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("mac", mac);
		postValue.addProperty("userid", userid);
		postValue.addProperty("mode", mode);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}



	/**
	 * @param context
	 * @param userid
	 * @param mac
	 * @param callback
	 */
	public void unexecDoubleSleep(Context context, String userid, String mac,
			IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/unexec_double_sleep_new";
		// Stopping sends only mac and userid to unexec_double_sleep_new.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("mac", mac);
		postValue.addProperty("userid", userid);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}


	/**
	 * @param context
	 * @param userid
	 * @param mac
	 * @param edittime
	 * @param tempto
	 * @param callback
	 */
	public void editSleepLinePoint(Context context, String userid,
			String mac, String edittime, String tempto, IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl()+ "/uhome/acbiz/sleepline/sleepline_point_edit";
		// This endpoint uses the camelCase keys userId, editTime and tempTo, while its neighbours
		// send userid. The method parameters are lowercase, but the JSON keys must stay in this
		// spelling.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("mac", mac);
		postValue.addProperty("userId", userid);
		postValue.addProperty("editTime", edittime);
		postValue.addProperty("tempTo", tempto);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}



	/**
	 * @param context
	 * @param linebefore
	 * @param lineafter
	 * @param mac
	 * @param userid
	 * @param callback
	 */
	public void changeSleepLine(Context context, String linebefore,
			String lineafter, String mac, String userid,
			IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/sleepline/change_sleep";
		// Both the outgoing and the incoming line ids are sent, keyed line_id_before and
		// line_id_after, together with the device and the user.
		JsonObject postValue = new JsonObject();
		postValue.addProperty("line_id_before", linebefore);
		postValue.addProperty("line_id_after", lineafter);
		postValue.addProperty("mac", mac);
		postValue.addProperty("userid", userid);
		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param userid
	 * @param macList
	 * @param callback
	 */
	public void getActiveSleepInfo(Context context, String userid,
			List<String> macList,
			IUiCallback<GetActiveInfoResultResult> callback) {

		// userid is a path segment, while the macs travel in the body under get_active_info.
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/sleepline/get_active_info";

		JsonObject postValue = new JsonObject();

		StringBuilder sb = new StringBuilder();

		// Each mac is prefixed with a comma, so ["AA11","BB22"] builds ",AA11,BB22"; a null list
		// throws NullPointerException in this loop.
		for (String mac : macList) {
			sb.append("," + mac);
		}

		// drop the leading comma of the joined mac list
		JsonObject valueNez = new JsonObject();
		// substring(1) turns ",AA11,BB22" into "AA11,BB22". An empty list leaves the builder
		// empty, and substring(1) would throw on that, so the else branch sends mac as "".
		if (sb.toString().length() > 0) {
			valueNez.addProperty("mac", sb.toString().substring(1));
		} else {
			valueNez.addProperty("mac", "");
		}
		postValue.add("get_active_info", valueNez);
		TypeToken<GetActiveInfoResultResult> typeToken = new TypeToken<GetActiveInfoResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * @param context
	 * @param userid
	 * @param callback
	 */
	public void getWeekTiming(Context context, String userid,
			IUiCallback<GetWeekingTimingResultResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/get_weektiming";

		// As in getFeedback, the body is only a wrapper around an empty object,
		// {"get_weektiming":{}}, and the user is named in the path.
		JsonObject postValue = new JsonObject();

		JsonObject valueNez = new JsonObject();
		postValue.add("get_weektiming", valueNez);

		TypeToken<GetWeekingTimingResultResult> typeToken = new TypeToken<GetWeekingTimingResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * @param context
	 * @param userid
	 * @param settingTimingRequest
	 * @param callback
	 */
	public void setWeekTiming(Context context, String userid,
			SettingTimingRequest settingTimingRequest,
			IUiCallback<SetWeekTimingInfoResultResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/set_weektiming";
		// The whole request bean is turned into a JSON tree by HttpManager's own Gson and cast to
		// JsonObject, so the bean's serialized field names become the body keys. A null request
		// gives JsonNull, and the cast then throws ClassCastException.
		JsonObject postValue = (JsonObject) HttpManager.getInstance().getGson()
				.toJsonTree(settingTimingRequest);
		TypeToken<SetWeekTimingInfoResultResult> typeToken = new TypeToken<SetWeekTimingInfoResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
		
	}

	/**
	 * Sends a task change together with a service context:
	 * {"change_weektiming_status":{"task":<serialized WeekTimingTaskChange>,"sctx":<serialized
	 * ServiceContext>}}.
	 */
	public void changeWeekTimingStatus(Context context, String userid,
			WeekTimingTaskChange settingTimingRequest,
			IUiCallback<ChangeWeekingTimingStatusResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/change_weektiming_status";
		// A new default Gson serializes the task and the context here, not the instance that
		// HttpManager.getGson returns, so settings on that instance do not apply to these two
		// trees.
		Gson gson = new Gson();
		// appId, appVersion and clientId are read from HttpManager's header map at call time. A
		// missing key yields null, which goes into ServiceContext as is, so the values must
		// already be in the map for sctx to be filled.
		Map<String, String> serviceMap = HttpManager.getInstance().getHeaderMap();
		String appId = serviceMap.get("appId");
		String appVersion = serviceMap.get("appVersion");
		String clientId = serviceMap.get("clientId");
		ServiceContext serviceContext = new ServiceContext(appId, appVersion,
				clientId);
		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		JsonElement task = gson.toJsonTree(settingTimingRequest);
		valueNez.add("task", task);
		JsonElement sctx = gson.toJsonTree(serviceContext);
		valueNez.add("sctx", sctx);
		postValue.add("change_weektiming_status", valueNez);

		TypeToken<ChangeWeekingTimingStatusResult> typeToken = new TypeToken<ChangeWeekingTimingStatusResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * Uses the same service-context pattern as changeWeekTimingStatus, but the task is named only
	 * by taskid: {"del_weektiming":{"taskid":...,"sctx":...}}.
	 */
	public void deleteWeekTiming(Context context, String userid, String taskid,
			IUiCallback<DelWeekingTimingResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/del_weektiming";

		Gson gson = new Gson();
		Map<String, String> serviceMap = HttpManager.getInstance().getHeaderMap();
		String appId = serviceMap.get("appId");
		String appVersion = serviceMap.get("appVersion");
		String clientId = serviceMap.get("clientId");
		ServiceContext serviceContext = new ServiceContext(appId, appVersion,
				clientId);

		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("taskid", taskid);
		JsonElement sctx = gson.toJsonTree(serviceContext);
		valueNez.add("sctx", sctx);
		postValue.add("del_weektiming", valueNez);

		TypeToken<DelWeekingTimingResult> typeToken = new TypeToken<DelWeekingTimingResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	public void getTimeOpenClose(Context context,
			TimeGetOpenCloseRequst timeGetOpenCloseRequst,
			IUiCallback<TimeGetOpenCloseResult> callback) {
		// The path has no user or mac segment, so everything the server needs must be a field of
		// the request bean, which is serialized whole as the body.
		String url = getBaseUrl() + "/uhome/acbiz/" + "get_duetime_setting";
		// As in setWeekTiming, a request that does not serialize to a JSON object makes this cast
		// throw ClassCastException.
		JsonObject postValue = (JsonObject) HttpManager.getInstance().getGson()
				.toJsonTree(timeGetOpenCloseRequst);
		TypeToken<TimeGetOpenCloseResult> typeToken = new TypeToken<TimeGetOpenCloseResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	public void setTimeOpenClose(Context context,
			TimeSetOpenCloseRequest timeSetOpenCloseRequest,
			IUiCallback<TimeSetOpenCloseResult> callback) {
		// Posts the serialized TimeSetOpenCloseRequest to set_duetime_setting, with the same cast
		// requirement as getTimeOpenClose.
		String url = getBaseUrl() + "/uhome/acbiz/" + "set_duetime_setting";
		JsonObject postValue = (JsonObject) HttpManager.getInstance().getGson()
				.toJsonTree(timeSetOpenCloseRequest);
		TypeToken<TimeSetOpenCloseResult> typeToken = new TypeToken<TimeSetOpenCloseResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	public void deleteTimeOpenClose(Context context,
			TimeDeleteOpenCloseRequest timeDeleteOpenCloseRequest,
			IUiCallback<TimeDeleteOpenCloseResult> callback) {
		// Deletion also sends the whole bean, so whatever identifies the entry to remove must be a
		// field of TimeDeleteOpenCloseRequest.
		String url = getBaseUrl() + "/uhome/acbiz/" + "del_duetime_setting";
		JsonObject postValue = (JsonObject) HttpManager.getInstance().getGson()
				.toJsonTree(timeDeleteOpenCloseRequest);
		TypeToken<TimeDeleteOpenCloseResult> typeToken = new TypeToken<TimeDeleteOpenCloseResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	public void saveDeviceStatus(Context context, String function, String mac,
			String status, IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/"
				+ "lb_savestatus_new";

		JsonObject postValue = new JsonObject();
		// function, mac and status are wrapped under savestatus_info; all three are strings, so a
		// numeric status has to be passed as text.
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("function", function);
		valueNez.addProperty("mac", mac);
		valueNez.addProperty("status", status);
		postValue.add("savestatus_info", valueNez);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	public void operateDevice(Context context, String flag, String mac,
			IUiCallback<BaseBResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/"
				+ "lb_operate_new";

		JsonObject postValue = new JsonObject();
		// flag and mac go under operate_device_info; unlike the mac-in-path endpoints above, the
		// URL names no device.
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("flag", flag);
		valueNez.addProperty("mac", mac);
		postValue.add("operate_device_info", valueNez);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	public void getDevStatus(Context context, String macs,
			IUiCallback<GetDevStatusResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/"
				+ "lb_getDevStatus";

		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		// macs is sent exactly as given under the getDevStatus key. Unlike getActiveSleepInfo,
		// this method does no joining, so a caller asking about several devices must build the
		// combined string itself.
		valueNez.addProperty("macs", macs);
		postValue.add("getDevStatus", valueNez);

		TypeToken<GetDevStatusResult> typeToken = new TypeToken<GetDevStatusResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	public void setClassType(Context context, String classid,
			String classType, IUiCallback<BaseBResult> callback) {

		// The path adds a "/device/" segment, and the body is
		// {"set_classType":{"classid":...,"classType":...}}.
		String url = getBaseUrl() + "/uhome/acbiz/device/"
				+ "set_classType";

		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("classid", classid);
		valueNez.addProperty("classType", classType);
		postValue.add("set_classType", valueNez);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 分类重命名
	 * 
	 * @param context
	 * @param class_id
	 * @param class_name
	 * @param callback
	 */
	public void changeClassName(Context context, String userid,
			String class_id, String class_name, IUiCallback<JsonObject> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/" + userid
				+ "/device/change_classname";

		// The body is nested two deep,
		// {"change_classname":{"classinfo":{"id":class_id,"name":class_name}}}, and the response
		// is kept as a raw JsonObject rather than a bean.
		JsonObject postValue = new JsonObject();
		JsonObject valueNez = new JsonObject();
		valueNez.addProperty("id", class_id);
		valueNez.addProperty("name", class_name);
		JsonObject valueNez1 = new JsonObject();
		valueNez1.add("classinfo", valueNez);
		postValue.add("change_classname", valueNez1);

		TypeToken<JsonObject> typeToken = new TypeToken<JsonObject>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 获取用户的默认场景坐标
	 * 
	 * @param context
	 * @param userId
	 * @param callback
	 */
	public void getUserHomeLocation(Context context, String userId,
			IUiCallback<HomeLocationResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "getUserHomeLocation";

		JsonObject postValue = new JsonObject();
		// The body is flat with a camelCase userId key, as in the other scene-path calls that send
		// a user.
		postValue.addProperty("userId", userId);

		TypeToken<HomeLocationResult> typeToken = new TypeToken<HomeLocationResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 保存默认经纬度场景
	 * 
	 * @param context
	 * @param userId
	 * @param latitude
	 * @param longitude
	 * @param cityId
	 * @param callback
	 */
	public void saveUserHomeLocation(Context context, String userId,
			String latitude, String longitude, String cityId, String address,
			IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "saveUserHomeLocation";

		JsonObject postValue = new JsonObject();
		postValue.addProperty("userId", userId);
		// Latitude and longitude arrive as strings and are sent as JSON strings, not numbers,
		// alongside cityId and address.
		postValue.addProperty("latitude", latitude);
		postValue.addProperty("longitude", longitude);
		postValue.addProperty("cityId", cityId);
		postValue.addProperty("address", address);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 删除-编辑场景
	 * 
	 * @param context
	 * @param postValue
	 * @param callback
	 */
	public void editSceneState(Context context, JsonObject postValue,
			IUiCallback<BaseBResult> callback) {

		// The caller supplies the complete body, and this method only picks the URL and result
		// type; editScene posts to this same editSceneState path with a body it builds itself.
		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "editSceneState";

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 获取智能场景
	 * 
	 * @param context
	 * @param userId
	 * @param callback
	 */
	public void getSmartScenes(Context context, String userId,
			IUiCallback<SmartSceneListResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "getSmartScene";
		JsonObject postValue = new JsonObject();
		// Only userId is sent, and the scenes come back parsed as SmartSceneListResult.
		postValue.addProperty("userId", userId);

		TypeToken<SmartSceneListResult> typeToken = new TypeToken<SmartSceneListResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 创建场景
	 * 
	 * @param context
	 * @param userid
	 * @param smartSceneItem
	 * @param callback
	 */
	public void createScene(Context context, String userid,
			SmartSceneItem smartSceneItem, IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "createScene";

		JsonObject postValue = new JsonObject();

		postValue.addProperty("sceneName", smartSceneItem.getSceneName());
		postValue.addProperty("sceneDesc", smartSceneItem.getSceneDesc());
		// Scene fields are copied key by key; the scene type goes out under the key scaType, not
		// sceneType.
		postValue.addProperty("scaType", smartSceneItem.getSceneType());
		postValue.addProperty("userId", userid);
		postValue.addProperty("classId", smartSceneItem.getClassId());
		postValue.addProperty("conditions", smartSceneItem.getConditions());

		JsonArray devOptList = new JsonArray();

		List<DevOptItem> itemList = smartSceneItem.getDevOptList();

		// devOptList is added only when the item list is non-null. A null list leaves the key out
		// entirely, while an empty list sends an empty array.
		if (itemList != null) {
			for (DevOptItem devOptItem : itemList) {
				JsonObject jo = new JsonObject();
				jo.addProperty("mac", devOptItem.getMac());
				jo.addProperty("wifiType", devOptItem.getWifiType());
				// command is always sent as an empty string, whatever the DevOptItem holds.
				jo.addProperty("command", "");
				// Each device entry is stamped with the current time in yyyy-MM-dd HH:mm:ss form,
				// read separately for each item. Entries of one scene can therefore differ by a
				// second if the loop crosses a second boundary.
				jo.addProperty("createTime", DateUtil.getFormatDateTime(
						System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				devOptList.add(jo);
			}

			postValue.add("devOptList", devOptList);
		}

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 编辑场景
	 * 
	 * @param context
	 * @param userid
	 * @param smartSceneItem
	 * @param callback
	 */
	public void editScene(Context context, String userid,
			SmartSceneItem smartSceneItem, IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "editSceneState";

		JsonObject postValue = new JsonObject();

		// This is the same body as createScene plus sceneId to name the scene being changed, and
		// it is posted to the editSceneState path.
		postValue.addProperty("sceneId", smartSceneItem.getSceneId());
		postValue.addProperty("sceneName", smartSceneItem.getSceneName());
		postValue.addProperty("sceneDesc", smartSceneItem.getSceneDesc());
		postValue.addProperty("scaType", smartSceneItem.getSceneType());
		postValue.addProperty("userId", userid);
		postValue.addProperty("classId", smartSceneItem.getClassId());
		postValue.addProperty("conditions", smartSceneItem.getConditions());

		JsonArray devOptList = new JsonArray();

		List<DevOptItem> itemList = smartSceneItem.getDevOptList();

		if (itemList != null) {
			for (DevOptItem devOptItem : itemList) {
				JsonObject jo = new JsonObject();
				jo.addProperty("mac", devOptItem.getMac());
				jo.addProperty("wifiType", devOptItem.getWifiType());
				jo.addProperty("command", "");
				// Unlike createScene, createTime keeps the value stored in each item rather than
				// the current time, so existing device entries keep their original stamp.
				jo.addProperty("createTime", devOptItem.getCreateTime());
				devOptList.add(jo);
			}

			postValue.add("devOptList", devOptList);
		}

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 设置场景状态
	 * 
	 * @param context
	 * @param state
	 * @param sceneId
	 * @param callback
	 */
	public void setSceneState(Context context, String state, String sceneId,
			IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "setSceneState";

		JsonObject postValue = new JsonObject();
		postValue.addProperty("state", state);
		// The scene id is sent under the key instanceId, not sceneId.
		postValue.addProperty("instanceId", sceneId);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

	/**
	 * 删除场景(批量)
	 * 
	 * @param context
	 * @param sceneIds
	 * @param callback
	 */
	public void deleteScene(Context context, String sceneIds,
			IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/"
				+ "deleteScene";
		JsonObject postValue = new JsonObject();
		// sceneIds is one string carrying the whole batch. This method does not split or join it,
		// so the caller must build the list format the server expects.
		postValue.addProperty("sceneIds", sceneIds);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * 场景数据上报(执行)
	 * @param context
	 * @param sceneId
	 * @param actionType
	 */
	public void doScene(Context context, String sceneId, int actionType, IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/device/scene/" + "doScene";
		JsonObject postValue = new JsonObject();
		postValue.addProperty("sceneId", sceneId);
		// actionType is an int, so addProperty stores it as a JSON number, e.g. "actionType":1,
		// unlike the string fields elsewhere in this class.
		postValue.addProperty("actionType", actionType);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	public void applyRegMsgCode(Context context, String mobile, String accType, String tenantId,
			IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/applyRegMsgCode";
		JsonObject postValue = new JsonObject();
		// mobile, accType and tenantId go in a flat body, and the outcome comes back as
		// BaseBResult.
		postValue.addProperty("accType", accType);
		postValue.addProperty("mobile", mobile);
		postValue.addProperty("tenantId", tenantId);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	public void register(Context context, String mobile, String accType, String msgCode, String password, String tenantId,
			IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/register";
		JsonObject postValue = new JsonObject();
		// Sends the same three fields as applyRegMsgCode plus msgCode and password, in one flat
		// body.
		postValue.addProperty("accType", accType);
		postValue.addProperty("msgCode", msgCode);
		postValue.addProperty("password", password);
		postValue.addProperty("mobile", mobile);
		postValue.addProperty("tenantId", tenantId);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * 获取一键睡眠反馈好评列表
	 * 
	 * @param context
	 * @param callback
	 */
	public void getSleepLineFeedbackList(Context context, String userId,
			IUiCallback<GetSleepLineCallbackListResultResult> callback) {

		String url = getBaseUrl()
				+ "/uhome/acbiz/sleepline/get_feedback_sleepline_list";
		JsonObject postValue = new JsonObject();
		// Only the user id is sent, and the list comes back parsed as
		// GetSleepLineCallbackListResultResult.
		postValue.addProperty("userId", userId);

		TypeToken<GetSleepLineCallbackListResultResult> typeToken = new TypeToken<GetSleepLineCallbackListResultResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);
	}

	/**
	 * 提交一键睡眠反馈结果
	 * 
	 * @param context
	 * @param userId
	 * @param lineId
	 * @param back
	 * @param callback
	 */
	public void submitSleepLineFeedback(Context context, String userId,
			String lineId, String back, IUiCallback<BaseBResult> callback) {

		String url = getBaseUrl() + "/uhome/acbiz/sleepline/sleepline_feedback";
		JsonObject postValue = new JsonObject();
		postValue.addProperty("userId", userId);
		postValue.addProperty("lineId", lineId);
		// The back parameter is sent under the key result, beside userId and lineId.
		postValue.addProperty("result", back);

		TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {

		};
		HttpManager.getInstance().postJson(context, url, null, postValue, typeToken,
				callback);

	}

}
