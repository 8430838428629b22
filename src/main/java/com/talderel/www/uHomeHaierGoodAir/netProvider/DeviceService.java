/*
 * Builds JSON request bodies for the air-purifier backend's device operations and posts each one
 * through the shared RequestManager singleton. The operations are listing, binding, updating and
 * unbinding devices, changing room classes, and querying extra functions and auto mode.
 * RequestManager parses each reply into the typed result the caller's IUiCallback receives. Every
 * method starts from getBaseUrl(), which depends on the inherited environment mode, then appends a
 * fixed path; most also put the userId into the path. Several methods copy appId, appVersion and
 * clientId out of RequestManager's current headers into a ServiceContext sent as "sctx", so those
 * headers need to be in place before those calls. DeviceService declares no fields of its own, and
 * each method wraps its fields in one named top-level object.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.request.GetDevlistInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.request.ServiceContext;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoCancelResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoSetResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassNameResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeleteClassResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceBindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInfoUpdateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceUnbindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExtrasFunctionInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoDeviceResultResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;

import java.util.List;
import java.util.Map;

/**
 * 	All Methods of Device about Network Service
 */
public class DeviceService extends BaseService{


	/**
	 * Maps each of the four listed environment modes to its host and port. A mode outside these
	 * cases matches no branch and returns the empty string, so every request URL would be just the
	 * path.
	 */
	@Override
	protected String getBaseUrl() {
		String baseUrl = "";
		switch(getEnvironmentMode()){
		case DEBUG:
			baseUrl = "http://203.0.113.1:7260";
			break;
		case DEVELOP:
			baseUrl = "http://203.0.113.2:7260";
			break;
		case YANSHOU:
			baseUrl = "http://203.0.113.3:7260";
			break;
		case PRODUCT:
			baseUrl = "http://uhome.example:7260";
			break;
		}
		return baseUrl;
	}
	
	/**
	 * Gson serializes the GetDevlistInfo bean, holding the sctx and the four filter values, under
	 * "get_devlist_info". The URL for this call carries no user segment.
	 */
	public void getDeviceList(Context context, String userId,String typeIdentifier, String type, String subType, String specialCode, IUiCallback<DeviceListResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/device/get_cityDevlist";

		// Map.get returns null for a header that has not been set, and that null is copied into
		// the ServiceContext. A default Gson then leaves the field out of the JSON.
		Map<String, String> headers = RequestManager.getInstance().getHeaders();
		String appId = headers.get("appId");
		String appVersion = headers.get("appVersion");
		String clientId = headers.get("clientId");

		ServiceContext sctx = new ServiceContext();
		sctx.setAppId(appId);
		sctx.setAppVersion(appVersion);
		sctx.setClientId(clientId);

		GetDevlistInfo getDevlistInfo = new GetDevlistInfo();

		getDevlistInfo.setSctx(sctx);

		getDevlistInfo.setSpecialCode(specialCode);
		getDevlistInfo.setSubType(subType);
		getDevlistInfo.setType(type);
		getDevlistInfo.setTypeIdentifier(typeIdentifier);


		JsonObject json = new JsonObject();
		// The bean is turned into a tree rather than a string so it can be nested inside the
		// wrapper object as a child.
		json.add("get_devlist_info", new Gson().toJsonTree(getDevlistInfo));
		// The anonymous TypeToken subclass keeps the generic result type at runtime, which lets
		// RequestManager parse the reply into DeviceListResult; each method below does the same
		// for its own result type.
		TypeToken<DeviceListResult> typeToken = new TypeToken<DeviceListResult>() {};
		RequestManager.getInstance().post(context, url,null, json, typeToken, callback);
	}

	/**
	 * Binds every device in deviceInfos under one class in a single request. The body nests as
	 * dev_bind_info, holding sctx, classinfo and devices, with devices holding the device_info
	 * array. An empty list still posts, with an empty device_info array.
	 */
	public void bindDevice(Context context, String userId,ClassInfo classinfo,List<UpCloudDevice>  deviceInfos, IUiCallback<DeviceBindResult> callback){
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/bind2";

		Gson gson = new Gson();
		Map<String, String> headers = RequestManager.getInstance().getHeaders();
		String appId = headers.get("appId");
		String appVersion = headers.get("appVersion");
		String clientId = headers.get("clientId");
		ServiceContext sctx = new ServiceContext(appId,appVersion,clientId);
		JsonArray deviceArray = new JsonArray();
		// Each device needs a non-null location, because its city code is read without a check and
		// copied to a top-level "cityId" field of the device object.
		for(UpCloudDevice deviceInfo:deviceInfos){
			JsonObject  deviceObj = gson.toJsonTree(deviceInfo).getAsJsonObject();
			deviceObj.addProperty("cityId", deviceInfo.getLocation().getCityCode());
			JsonObject  statusObj = new JsonObject();
			boolean isOnline = false;
			// A device with no status is reported as offline instead of causing a failure.
			if(deviceInfo.getStatus() != null){
				isOnline = deviceInfo.getStatus().isOnline();
			}
			statusObj.addProperty("isOnline", isOnline);
			// The full Gson form of the status is dropped and replaced by an object that holds
			// only isOnline, for example {"isOnline":false} when the status is null.
			deviceObj.remove("status");
			deviceObj.add("status", statusObj);
			deviceArray.add(deviceObj);

		}
	JsonObject devBindInfoJson = new JsonObject();
		devBindInfoJson.add("sctx",gson.toJsonTree(sctx));
		//上传classinfo时，id必须为空
		classinfo.setId("");
		// The blank id set just above stays on the caller's ClassInfo object after this method
		// returns.
		devBindInfoJson.add("classinfo",gson.toJsonTree(classinfo));

		JsonObject deviceInfoJson = new JsonObject();
		deviceInfoJson.add("device_info",deviceArray);
		// The array sits one level down, under devices.device_info, and not directly under
		// devices.
		devBindInfoJson.add("devices",deviceInfoJson);

		JsonObject requestJson = new JsonObject();
		requestJson.add("dev_bind_info", devBindInfoJson);
		TypeToken<DeviceBindResult> typeToken = new TypeToken<DeviceBindResult>(){};
		RequestManager.getInstance().post(context, url,null, requestJson, typeToken, callback);

	}

	/***
	 * 更新设备信息 带Roomclass时使用
	 */
	public void updateDeviceInfoV2(Context context, String userId,String deviceId, UpCloudDeviceAttribute attr, UpCloudDeviceLocation location ,ClassInfo newClassInfo,IUiCallback<DeviceInfoUpdateResult> callback){
		// Uses the same body as updateDeviceInfo plus an optional newClassinfo, and is posted to
		// upd_devinfo2 instead of upd_devinfo.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/upd_devinfo2";

		Gson gson = new Gson();
		Map<String, String> headers = RequestManager.getInstance().getHeaders();
		String appId = headers.get("appId");
		String appVersion = headers.get("appVersion");
		String clientId = headers.get("clientId");

		ServiceContext sctx = new ServiceContext();
		sctx.setAppId(appId);
		sctx.setAppVersion(appVersion);
		sctx.setClientId(clientId);
        JsonObject updDevinfoInfoJson = new JsonObject();
		updDevinfoInfoJson.add("sctx", gson.toJsonTree(sctx));
		updDevinfoInfoJson.addProperty("deviceId", deviceId);
		// Gson serializes the whole attribute and location beans, so every field they hold is sent
		// along with deviceId.
		updDevinfoInfoJson.add("attr", gson.toJsonTree(attr));
		updDevinfoInfoJson.add("location",gson.toJsonTree(location));
		// Only the class name is sent, under "after_name", and no other ClassInfo field goes with
		// it. Passing null leaves newClassinfo out of the body entirely.
		if (newClassInfo != null){
			JsonObject newClass = new JsonObject();
			newClass.addProperty("after_name", newClassInfo.getName());
			updDevinfoInfoJson.add("newClassinfo", newClass);
		}

		JsonObject requestJson = new JsonObject();
		requestJson.add("upd_devinfo_info", updDevinfoInfoJson);
		TypeToken<DeviceInfoUpdateResult> typeToken = new TypeToken<DeviceInfoUpdateResult>(){};
		RequestManager.getInstance().post(context, url,null, requestJson, typeToken, callback);
	}


/***
 * 更新设备信息不带roomClass时使用
 */
	public void updateDeviceInfo(Context context, String userId,String deviceId, UpCloudDeviceAttribute attr, UpCloudDeviceLocation location ,IUiCallback<DeviceInfoUpdateResult> callback){
		// The body is upd_devinfo_info holding sctx, deviceId, attr and location, with no class
		// data.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/upd_devinfo";
		Gson gson = new Gson();
		Map<String, String> headers = RequestManager.getInstance().getHeaders();
		String appId = headers.get("appId");
		String appVersion = headers.get("appVersion");
		String clientId = headers.get("clientId");

		ServiceContext sctx = new ServiceContext();
		sctx.setAppId(appId);
		sctx.setAppVersion(appVersion);
		sctx.setClientId(clientId);
		JsonObject updDevinfoInfoJson = new JsonObject();
		updDevinfoInfoJson.add("sctx", gson.toJsonTree(sctx));
		updDevinfoInfoJson.addProperty("deviceId", deviceId);
		updDevinfoInfoJson.add("attr", gson.toJsonTree(attr));
		updDevinfoInfoJson.add("location",gson.toJsonTree(location));

		JsonObject requestJson = new JsonObject();
		requestJson.add("upd_devinfo_info", updDevinfoInfoJson);
		TypeToken<DeviceInfoUpdateResult> typeToken = new TypeToken<DeviceInfoUpdateResult>(){};
		RequestManager.getInstance().post(context, url,null, requestJson, typeToken, callback);
	}

	/**
	 * Removes a single device by id. The body carries only sctx and deviceId under
	 * "dev_unbind_info".
	 */
	public void unbindDevice(Context context, String userId,String deviceId, IUiCallback<DeviceUnbindResult> callback){
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/unbind";

		Gson gson = new Gson();
		Map<String, String> headers = RequestManager.getInstance().getHeaders();
		String appId = headers.get("appId");
		String appVersion = headers.get("appVersion");
		String clientId = headers.get("clientId");

		ServiceContext sctx = new ServiceContext();
		sctx.setAppId(appId);
		sctx.setAppVersion(appVersion);
		sctx.setClientId(clientId);

		JsonObject devUnbindInfoJson = new JsonObject();
		devUnbindInfoJson.add("sctx", gson.toJsonTree(sctx));
		devUnbindInfoJson.addProperty("deviceId", deviceId);

		JsonObject requestJson = new JsonObject();
		requestJson.add("dev_unbind_info", devUnbindInfoJson);
		TypeToken<DeviceUnbindResult> typeToken = new TypeToken<DeviceUnbindResult>(){};
		RequestManager.getInstance().post(context, url,null, requestJson, typeToken, callback);

	}

	/***
	 * 更改设备房间信息
	 */
	public void changeDeviceClassRoom(Context context, String userId,String mac, String beforeId, String afterId, String afterName, IUiCallback<ChangeDeviceClassResultResult> callback){
		// Unlike the calls that build a ServiceContext, this body carries no sctx. The device is
		// identified by its mac, and the target room by after_name.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/change_class_room";

		JsonObject changeClassJson = new JsonObject();
		changeClassJson.addProperty("mac", mac);
		changeClassJson.addProperty("before_id", "");
		changeClassJson.addProperty("after_id", "");
		changeClassJson.addProperty("after_name", afterName);

		JsonObject requestjson = new JsonObject();
		requestjson.add("change_class", changeClassJson);
		TypeToken<ChangeDeviceClassResultResult> typeToken = new TypeToken<ChangeDeviceClassResultResult>(){};
		RequestManager.getInstance().post(context, url,null, requestjson, typeToken, callback);

	}

	/**
	 * 更改房间类型名称
	 */
	public void changeClassName(Context context, String userId,ClassInfo classInfo, IUiCallback<ChangeDeviceClassNameResult> callback){
		// Sends the whole ClassInfo bean, including whatever id it holds, whereas bindDevice
		// blanks the id first.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/change_classname";
		Gson gson = new Gson();
		JsonObject changeClassNameJson = new JsonObject();
		changeClassNameJson.add("classinfo",gson.toJsonTree(classInfo));
		JsonObject requestjson = new JsonObject();
		requestjson.add("change_classname", changeClassNameJson);
		TypeToken<ChangeDeviceClassNameResult> typeToken = new TypeToken<ChangeDeviceClassNameResult>(){};
		RequestManager.getInstance().post(context, url,null, requestjson, typeToken, callback);

	}
	/**
	 * 删除房间类型时调用
 	 */
	public void deleteClass(Context context, String userId,String classId, IUiCallback<DeleteClassResult> callback){
		// The class is identified only by its id, sent under the all-lowercase key "classid".
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/device/del_class";
		JsonObject delClassJson = new JsonObject();
		delClassJson.addProperty("classid", classId);
		JsonObject requestjson = new JsonObject();
		requestjson.add("del_class", delClassJson);
		TypeToken<DeleteClassResult> typeToken = new TypeToken<DeleteClassResult>(){};
		RequestManager.getInstance().post(context, url,null, requestjson, typeToken, callback);
	}

	/**按mac地址查询设备扩展功能列表*/
	public void getExtrasFunctionList(Context context, String mac, IUiCallback<ExtrasFunctionInfoResultResult> callback) {
		// Like getDeviceList, this call has no userId path segment; the device is looked up by its
		// mac alone.
		String url = getBaseUrl() + "/uhome/acbiz/extrasfunction/get_extrasfunlist";

		JsonObject macJson = new JsonObject();
		macJson.addProperty("mac", mac);
		JsonObject json = new JsonObject();
		json.add("get_extrasfunlist_info", macJson);
		json.toString();
		TypeToken<ExtrasFunctionInfoResultResult> typeToken = new TypeToken<ExtrasFunctionInfoResultResult>() {};
		RequestManager.getInstance().post(context, url,null, json, typeToken, callback);

	}

	/**空气净化器的自动设置接口*/
	public void autoSet(Context context, String userId,String mac, IUiCallback<AutoSetResultResult> callback) {
		// autoSet and autoCancel send the same body shape, a single mac wrapped in a differently
		// named object (air_auto_setting here), and differ in their path.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/air/auto_set";

		JsonObject macJson = new JsonObject();
		macJson.addProperty("mac", mac);
		JsonObject json = new JsonObject();
		json.add("air_auto_setting", macJson);
		TypeToken<AutoSetResultResult> typeToken = new TypeToken<AutoSetResultResult>() {};
		RequestManager.getInstance().post(context, url,null, json, typeToken, callback);

	}
	/***空气净化器的自动设置的取消接口*/
	public void autoCancel(Context context, String userId,String mac, IUiCallback<AutoCancelResult> callback) {
		// This is the counterpart of autoSet: it posts to auto_cancel with the mac wrapped under
		// air_auto_cancel.
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/air/auto_cancel";

		JsonObject macJson = new JsonObject();
		macJson.addProperty("mac", mac);
		JsonObject json = new JsonObject();
		json.add("air_auto_cancel", macJson);
		TypeToken<AutoCancelResult> typeToken = new TypeToken<AutoCancelResult>() {};
		RequestManager.getInstance().post(context, url,null, json, typeToken, callback);

	}

	/***查询设备扩展属性信息接口
	 **/
	public void getExtra(Context context, String userId,List<String> macs,String type, IUiCallback<GetAutoDeviceResultResult> callback) {
		String url = getBaseUrl() + "/uhome/acbiz/" + userId + "/air/get_extra";
		Gson gson = new Gson();
		JsonObject macJson = new JsonObject();
		// Gson turns the list into a JSON array, so "mac" here holds several values, for example
		// ["a","b"], unlike the single-string mac in the other calls. An empty list sends [].
		macJson.add("mac", gson.toJsonTree(macs));
		macJson.addProperty("type", type);
		JsonObject json = new JsonObject();
		json.add("get_extra", macJson);
		TypeToken<GetAutoDeviceResultResult> typeToken = new TypeToken<GetAutoDeviceResultResult>() {};
		RequestManager.getInstance().post(context, url,null, json, typeToken, callback);

	}

}
