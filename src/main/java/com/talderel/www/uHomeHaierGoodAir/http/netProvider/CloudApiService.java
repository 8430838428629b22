/*
 * Builds the JSON requests for a cloud backend that manages devices, rooms, families and scenes,
 * and hands each one to the HttpManager singleton, which sends it and delivers the parsed result
 * to the caller's callback. There are two groups of endpoints. The acbiz calls go to the host
 * returned by getBaseUrl(), which depends on the inherited environment mode, and they pass null
 * headers. The Uws calls go to ServerConfig's Uws base URL and carry headers from buildHeaders,
 * which are signed over the exact body string. Several device calls copy appId, appVersion and
 * clientId from HttpManager's shared header map into a ServiceContext that is embedded in the
 * request body.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galdarix.uhome.social.jd.UrlUtil;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleTemplateDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneRuleSettingInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneSendData;
import com.talderel.www.uHomeHaierGoodAir.bean.request.GetDevlistInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.request.ServiceContext;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoCancelResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoSetResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassNameResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeleteClassResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceBindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInfoUpdateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceUnbindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExtrasFunctionInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.FamiliesInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.FamilyInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoDeviceResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDeviceStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SceneFamilyIdsResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SceneIftttDateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SmartSceneListNewResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeDeleteOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback2;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own. Each method builds a fresh URL, body and TypeToken for every
 * call, so the methods can be called in any order and repeated. The TypeToken tells HttpManager
 * which result class to parse the reply into.
 */
public class CloudApiService extends BaseService {

    /**
     * Maps BaseService's environment mode to a host and port for the acbiz endpoints. Every acbiz
     * method calls this again for each request, so a change of mode takes effect from the next
     * request onward.
     */
    @Override
    protected String getBaseUrl() {
        // Stays empty for any mode without a case. Callers then request a bare path, for example
        // "/uhome/acbiz/device/get_cityDevlist" with no host in front.
        String baseUrl = "";
        switch (getEnvironmentMode()) {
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
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * Asks for the device list matching the given type filters. The request shape is
     * {"get_devlist_info": {sctx, specialCode, subType, type, typeIdentifier}}, where sctx holds
     * the app identity.
     */
    public void getCityDeviceList(Context context, String cityCode,
                                  String typeIdentifier,
                                  String type,
                                  String subType,
                                  String specialCode,
                                  IUiCallback<DeviceListResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/device/get_cityDevlist";
        // Reads the shared header map that HttpManager already holds rather than building headers
        // here. Any key missing from that map ends up as a null field in the ServiceContext.
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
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
        JsonObject bodyJsonObject = new JsonObject();
        // The server receives the filter object nested under the "get_devlist_info" key, not at
        // the top level of the body.
        bodyJsonObject.add("get_devlist_info", new Gson().toJsonTree(getDevlistInfo));
        TypeToken<DeviceListResult> typeToken = new TypeToken<DeviceListResult>() {
        };
        // Passing null for the headers leaves their choice to HttpManager. No signature is
        // computed for acbiz calls, unlike the Uws calls that use buildHeaders.
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * Posts the family's device order. The body is a bare JSON array of {"mac": ...} objects in
     * the same order as deviceItemList, and that order is the only ordering information sent.
     */
    public void updateDeviceDisplayOrder(Context context,
                                         String familyId,
                                         List<DeviceItem> deviceItemList,
                                         IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/updateDeviceDisplayOrder";
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
        ServiceContext sctx = new ServiceContext();
        sctx.setAppId(appId);
        sctx.setAppVersion(appVersion);
        sctx.setClientId(clientId);
        Gson gson = new Gson();
        JsonArray bodyJsonArray = new JsonArray();
        // A null or empty list still sends a request, with the body "[]". For example, items with
        // macs A and B produce [{"mac":"A"},{"mac":"B"}].
        if (deviceItemList != null && deviceItemList.size() > 0) {
            for (DeviceItem deviceItem : deviceItemList) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mac", deviceItem.getMac());
                bodyJsonArray.add(jsonObject);
            }
        }
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonArray, typeToken, callback);
    }

    public void transferDevice(Context context,
                               String familyId,
                               String thirdUserId,
                               IUiCallback<BaseBResult> callback) {
        // familyId is placed in the path. The body carries only thirdUserId, with no
        // ServiceContext.
        String url = getBaseUrl() + "/uhome/acbiz/thirdUserToUh/" + familyId + "/deviceTranfer";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("thirdUserId", thirdUserId);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 设备绑定
     *
     * @param familyId     家庭id
     * @param classInfo    分类信息
     * @param upCloudDeviceList 设备列表
     * @param callback   回调
     */
    public void bindDevices(Context context,
                            String familyId,
                            ClassInfo classInfo,
                            List<UpCloudDevice> upCloudDeviceList,
                            IUiCallback<DeviceBindResult> callback) {
        // Uses the bind2 path. The body is {"dev_bind_info": {sctx, classinfo, devices:
        // {device_info: [...]}}}, with one array entry per device.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/bind2";
        Gson gson = new Gson();
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
        // Unlike the other device calls, this one fills the ServiceContext through its
        // three-argument constructor instead of setters.
        ServiceContext sctx = new ServiceContext(appId, appVersion, clientId);
        JsonArray deviceJsonArray = new JsonArray();
        // upCloudDeviceList must not be null, because the for-each loop dereferences it. An empty
        // list sends an empty device_info array.
        for (UpCloudDevice mUpCloudDevice : upCloudDeviceList) {
            // Gson first serializes every field of the device. The steps below then reshape the
            // parts the server expects in a different form.
            JsonElement jsonElement = gson.toJsonTree(mUpCloudDevice);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Copies location.cityCode up to a top-level "cityId". It stays null when the device
            // has no location.
            String cityCode = mUpCloudDevice.getLocation() == null ? null
                    : mUpCloudDevice.getLocation().getCityCode();
            jsonObject.addProperty("cityId",cityCode);
            // Replaces whatever status Gson produced with an object holding only isOnline, which
            // defaults to false when status is null. For example, a null status becomes
            // {"isOnline": false}.
            JsonObject status = new JsonObject();
            status.addProperty("isOnline", mUpCloudDevice.getStatus() ==
                    null ? false : mUpCloudDevice.getStatus().isOnline());
            jsonObject.remove("status");
            jsonObject.add("status", status);
            // Writes getData() back as a plain string property, overwriting the "data" value that
            // Gson serialized.
            String data = mUpCloudDevice.getData();
            jsonObject.addProperty("data", data);

            // By default Gson leaves out null fields, so "location" exists only when the device
            // has one. Missing latitude or longitude keys are then added as "". For example,
            // {"cityCode":"x"} becomes {"cityCode":"x","latitude":"","longitude":""}.
            if (jsonObject.has("location")) {
                JsonObject location = jsonObject.getAsJsonObject("location");
                if (!location.has("latitude")) {
                    location.addProperty("latitude", "");
                }
                if (!location.has("longitude")) {
                    location.addProperty("longitude", "");
                }
            }
            deviceJsonArray.add(jsonObject);
        }

        JsonObject devBindInfo = new JsonObject();
        devBindInfo.add("sctx", gson.toJsonTree(sctx));
        // Clears the id on the caller's ClassInfo object itself, so the change is still there
        // after this call returns. classInfo must therefore be non-null.
        classInfo.setId("");
        devBindInfo.add("classinfo", gson.toJsonTree(classInfo));
        JsonObject devices = new JsonObject();
        devices.add("device_info", deviceJsonArray);
        devBindInfo.add("devices", devices);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("dev_bind_info", devBindInfo);
        TypeToken<DeviceBindResult> typeToken = new TypeToken<DeviceBindResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }


    /**
     * 智能场景添加设备到场景新接口
     */
    public void addDeviceToScene(Context context, DevOptInfo devOptInfo, IUiCallback<TimeDeleteOpenCloseResult> callback) {
        // Sends the whole DevOptInfo as the body. devOptInfo must be non-null, because Gson turns
        // null into JsonNull and the cast to JsonObject then throws ClassCastException.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/addDeviceInSmartSceneNew";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = (JsonObject) gson.toJsonTree(devOptInfo);
        TypeToken<TimeDeleteOpenCloseResult> typeToken = new TypeToken<TimeDeleteOpenCloseResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 智能场景更新设备在场景中状态新接口
     */
    public void updateDeviceInScene(Context context, DevOptInfo devOptInfo, IUiCallback<BaseBResult> callback) {
        // Uses the same body shape and the same non-null precondition as addDeviceToScene. Only
        // the path differs, and the reply is parsed as a BaseBResult.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/updateDeviceInSmartSceneNew";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = (JsonObject) gson.toJsonTree(devOptInfo);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 智能场景从场景中删除设备
     */
    public void deleteDeviceFromScene(Context context, String id, IUiCallback<BaseBResult> callback) {
        // The body holds only {"id": id}, the scene-device link id chosen by the caller.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/deleteDeviceInSmartSceneNew";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("id", id);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 智能场景获取绑定的设备列表新接口
     */
    public void getDeviceListByScene(Context context, String sceneId, IUiCallback<DeviceInSceneListResult> callback) {
        // The body holds only {"sceneId": sceneId}. The reply is parsed as a
        // DeviceInSceneListResult.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/getDeviceListBySmartScene";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("sceneId", sceneId);
        TypeToken<DeviceInSceneListResult> typeToken = new TypeToken<DeviceInSceneListResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 请求智能场景列表
     *
     * @param context
     * @param userId
     * @param callback
     */
    public void getSmartScenes(Context context, String userId, IUiCallback<SmartSceneListNewResult> callback) {
        // Lists scenes for a user. The user is identified only by the userId in the body, since no
        // signed headers are added.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/getSmartSceneNew";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("userId", userId);
        TypeToken<SmartSceneListNewResult> typeToken = new TypeToken<SmartSceneListNewResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 创建新场景
     *
     * @param context
     * @param sendData
     * @param callback
     */
    public void createScene(Context context, SceneSendData sendData, IUiCallback<BaseBResult> callback) {
        // Serializes SceneSendData directly as the body. sendData must be non-null for the cast to
        // JsonObject to succeed.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/createSceneNew";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = (JsonObject) gson.toJsonTree(sendData);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 删除场景
     *
     * @param context
     * @param sceneIds
     * @param callback
     */
    public void deleteScenes(Context context, String sceneIds, IUiCallback<BaseBResult> callback) {
        // sceneIds goes into the body as a single string, so any joining of several ids must be
        // done by the caller.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/deleteSceneNew";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("sceneIds", sceneIds);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 更新场景信息
     *
     * @param context
     * @param sceneId
     * @param sceneName
     * @param sceneDesc
     * @param callback
     */
    public void editScene(Context context, String sceneId, String sceneName, String sceneDesc, IUiCallback<BaseBResult> callback) {
        // All three fields are always sent. A null sceneName or sceneDesc is added as a JSON null
        // rather than left out.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/editSceneNew";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("sceneId", sceneId);
        bodyJsonObject.addProperty("sceneName", sceneName);
        bodyJsonObject.addProperty("sceneDesc", sceneDesc);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 调整智能场景展示顺序
     *
     * @param context
     * @param scenesData
     * @param callback
     */
    public void updateSceneDisplayOrder(Context context, List<SceneData> scenesData, IUiCallback<BaseBResult> callback) {
        // Works like updateDeviceDisplayOrder but with sceneId entries. A null or empty list still
        // posts "[]", and array order follows list order.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/updateSceneDisplayOrderNew";
        JsonArray bodyJsonArray = new JsonArray();
        if (scenesData != null && scenesData.size() > 0) {
            for (SceneData sceneData : scenesData) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("sceneId", sceneData.getSceneId());
                bodyJsonArray.add(jsonObject);
            }
        }
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonArray, typeToken, callback);
    }

    /**
     * 执行智能场景
     *
     * @param context
     * @param sceneId
     * @param callback
     */
    public void doScene(Context context, String sceneId, IUiCallback<DeviceInSceneListResult> callback) {
        // Runs a scene by id. The reply is parsed as a DeviceInSceneListResult, the same type
        // getDeviceListByScene uses.
        String url = getBaseUrl() + "/uhome/acbiz/device/scene/doSceneNew";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("sceneId", sceneId);
        TypeToken<DeviceInSceneListResult> typeToken = new TypeToken<DeviceInSceneListResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 构建带签名的请求头
     *
     * @param context
     * @return
     */
    private Map<String, String> buildHeaders(Context context, String seqUniqueID,
                                             String strJson, String uri) {
        // Builds the signed header set required by the Uws endpoints. The app key, app id and
        // version come from AirDeviceApplication, and the token comes from AppPreferences. The
        // context's application context must be an AirDeviceApplication, or the casts throw.
        String key = ((AirDeviceApplication) context.getApplicationContext()).getAppKey();
        String appId = ((AirDeviceApplication) context.getApplicationContext()).getAppId();
        String appVer = ((AirDeviceApplication) context.getApplicationContext()).getVersionName();
        String clientId = DeviceInfoUtils.getClientId(context);
        String token = AppPreferences.getInstance(context).getToken();
        // One timestamp is read and reused for sequenceId, the sign input and the "timestamp"
        // header, so all three agree with each other.
        String timestamp = "" + System.currentTimeMillis();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appId", appId);
        headers.put("appVersion", appVer);
        headers.put("clientId", clientId);
        // sequenceId is the timestamp followed by the caller's 4-character tag. For example, a
        // timestamp of "1234" with tag "0003" gives "12340003".
        headers.put("sequenceId", timestamp + seqUniqueID);
        // A missing token is sent as an empty accessToken header rather than leaving the header
        // out.
        headers.put("accessToken", token == null ? "" : token);
        // The sign covers appId, the key, the timestamp, strJson and the full URL. Callers
        // therefore finish building the body and pass its toString() before signing, so the signed
        // text matches the final content.
        headers.put("sign", UrlUtil.getUwsSign(appId, key, timestamp, strJson, uri));
        headers.put("timestamp", timestamp);
        // Language, timezone and content type are fixed values. They do not follow the device's
        // own settings.
        headers.put("language", "zh-cn");
        headers.put("timezone", "8");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    /**
     * ifttt场景列表
     *
     * @param context
     * @param engineType
     * @param callback
     */
    public void getSceneEngineList(Context context, String engineType, IUiCallback<SceneIftttDateResult> callback) {
        // engineType is placed in the path, and the body is an empty JSON object {}.
        String url = getBaseUrl() + "/uhome/acbiz/sceneEngine/" + engineType + "/querySceneEngineList";
        JsonObject bodyJsonObject = new JsonObject();
        TypeToken<SceneIftttDateResult> typeToken = new TypeToken<SceneIftttDateResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 创建家庭
     *
     * @param context
     * @param callback
     */
    public void createFamily(Context context, IUiCallback<FamilyInfoResult> callback) {
        // The Uws paths are appended without a leading slash, unlike the acbiz paths built from
        // getBaseUrl(). The family name is a fixed literal.
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "ufm/v1/protected/familyService/family";
        JsonObject familyInfo = new JsonObject();
        familyInfo.addProperty("familyName", "我家");
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.add("familyInfo", familyInfo);
        // The body is complete before it is signed, with tag "0000". Any property added after this
        // line would not be covered by the sign.
        Map<String, String> headerMap = buildHeaders(context, "0000", bodyJsonObject.toString(), url);
        TypeToken<FamilyInfoResult> typeToken = new TypeToken<FamilyInfoResult>() {};
        HttpManager.getInstance().postJson(context, url, headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * 请求指定用户家庭列表
     *
     * @param context
     * @param callback
     */
    public void getCreatedFamilies(Context context, IUiCallback<FamiliesInfoResult> callback) {
        // Sent as a GET with no query parameters. The sign is therefore computed over an empty
        // body string, with tag "0009".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "ufm/v1/protected/familyService/createdFamilies";
        Map<String, String> headerMap = buildHeaders(context, "0009", "", url);
        TypeToken<FamiliesInfoResult> typeToken = new TypeToken<FamiliesInfoResult>() {};
        HttpManager.getInstance().getWithParams(context, url, headerMap, null,
                typeToken, callback);
    }

    /**
     * 获取用户家庭信息
     *
     * @param context
     * @param callback
     */
    public void getFamilies(Context context, IUiCallback<FamiliesInfoResult> callback){
        // Same shape as getCreatedFamilies but on the families path, with tag "0010".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "ufm/v1/protected/familyService/families";
        Map<String, String> headerMap = buildHeaders(context, "0010", "", url);
        TypeToken<FamiliesInfoResult> typeToken = new TypeToken<FamiliesInfoResult>() {};
        HttpManager.getInstance().getWithParams(context, url, headerMap, null,
                typeToken, callback);
    }

    /**
     * 获取ifttt场景list
     *
     * @param context
     * @param callback
     */
    public void getStoreSceneList(Context context, IUiCallback<DataInfoResult<PaginationInfo<SceneDto>>> callback) {
        // Requests a single page starting at cursor 0 with a limit of 99. This method never asks
        // for later pages.
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/store/list";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("limit", 99);
        bodyJsonObject.addProperty("cursor", 0);
        Map<String, String> headerMap = buildHeaders(context, "0001",
                bodyJsonObject.toString(), url);
        TypeToken<DataInfoResult<PaginationInfo<SceneDto>>> typeToken = new TypeToken<DataInfoResult<PaginationInfo<SceneDto>>>() {
        };
        HttpManager.getInstance().postJson(context, url,
                headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * 下载商店ifttt场景
     *
     * @param context
     * @param callback
     */
    public void downloadStoreScenes(Context context, List<String> list, String familyId,
                                    IUiCallback<SceneFamilyIdsResult> callback) {
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/store/download";
        JsonObject bodyJsonObject = new JsonObject();
        // The id list is added as a JSON array under storeSceneIds, next to the target familyId.
        // The request is signed with tag "0002".
        bodyJsonObject.add("storeSceneIds", new Gson().toJsonTree(list));
        bodyJsonObject.addProperty("familyId", familyId);
        Map<String, String> headerMap = buildHeaders(context, "0002",
                bodyJsonObject.toString(), url);
        TypeToken<SceneFamilyIdsResult> typeToken = new TypeToken<SceneFamilyIdsResult>() {
        };
        HttpManager.getInstance().postJson(context, url,
                headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * 获取家庭ifttt场景列表
     *
     * @param context
     * @param familyId
     * @param callback
     */
    public void getSceneListByFamily(Context context, String familyId,
                                     IUiCallback<DataInfoResult<PaginationInfo<SceneDto>>> callback) {
        // Same paging values as getStoreSceneList, cursor 0 and limit 99, narrowed to one family
        // and signed with tag "0003".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/listByFamily";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("familyId", familyId);
        bodyJsonObject.addProperty("limit", 99);
        bodyJsonObject.addProperty("cursor", 0);
        Map<String, String> headerMap = buildHeaders(context, "0003",
                bodyJsonObject.toString(), url);
        TypeToken<DataInfoResult<PaginationInfo<SceneDto>>> typeToken = new TypeToken<DataInfoResult<PaginationInfo<SceneDto>>>() {
        };
        HttpManager.getInstance().postJson(context, url,
                headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * 操作家庭ifttt场景list
     */
    public void addScenesToFamily(Context context,List<String> list,String familyId,
                                  IUiCallback<BaseBResult> callback){
        // Sends the scene ids as an "ids" array together with familyId, signed with tag "0004".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/sceneInfamily";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.add("ids", new Gson().toJsonTree(list));
        bodyJsonObject.addProperty("familyId", familyId);
        Map<String, String> headerMap = buildHeaders(context, "0004",
                bodyJsonObject.toString(), url);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url,
                headerMap, bodyJsonObject, typeToken, callback);

    }

    /**
     * 根据id查询ifttt场景详情
     */
    public void getRuleById(Context context, String familyId, String
            ruleId, IUiCallback<DataInfoResult<RuleTemplateDto>> callback) {
        // Looks up one rule by familyId and ruleId, signed with tag "0005". The reply wraps a
        // RuleTemplateDto.
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/rule/getById";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("familyId", familyId);
        bodyJsonObject.addProperty("ruleId", ruleId);
        Map<String, String> headerMap = buildHeaders(context, "0005",
                bodyJsonObject.toString(), url);
        TypeToken<DataInfoResult<RuleTemplateDto>> typeToken = new TypeToken<DataInfoResult<RuleTemplateDto>>() {
        };
        HttpManager.getInstance().postJson(context, url,
                headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * 请求快捷场景设置缺省参数
     *
     * @param context
     * @param familyId
     * @param ids
     * @param callback
     */
    public void getRuleSettings(Context context, String familyId,
                                List<String> ids, IUiCallback<DataInfoResult<List<SceneRuleSettingInfo>>> callback) {
        // Besides familyId and the ids array, "type" is always "condition", so this method only
        // fetches that kind of setting. Signed with tag "0006".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/rule/settings";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("familyId", familyId);
        bodyJsonObject.add("ids", new Gson().toJsonTree(ids));
        bodyJsonObject.addProperty("type", "condition");
        Map<String, String> headerMap = buildHeaders(context, "0006",
                bodyJsonObject.toString(), url);
        TypeToken<DataInfoResult<List<SceneRuleSettingInfo>>> typeToken = new TypeToken<DataInfoResult<List<SceneRuleSettingInfo>>>() {
        };
        HttpManager.getInstance().postJson(context, url, headerMap, bodyJsonObject,typeToken,callback);
    }

    /**
     * 更新家庭设置到家庭ifttt场景配置
     *
     * @param context
     * @param familyId
     * @param sceneSettingInfoList 场景设置集合
     * @param callback
     */
    public void updateRuleSettings(Context context, String familyId, List<SceneRuleSettingInfo> sceneSettingInfoList,
                                   IUiCallback<DataInfoResult> callback) {
        // The settings list is serialized as-is under "settings", next to familyId, and signed
        // with tag "0007".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/rule/updateSettings";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("familyId", familyId);
        bodyJsonObject.add("settings", new Gson().toJsonTree(sceneSettingInfoList));
        Map<String, String> headerMap = buildHeaders(context, "0007",
                bodyJsonObject.toString(), url);
        TypeToken<DataInfoResult> typeToken = new TypeToken<DataInfoResult>() {
        };
        HttpManager.getInstance().postJson(context, url, headerMap, bodyJsonObject, typeToken, callback);
    }

    /**
     * @param macs     对应的场景设备
     * @param engineId 对应的场景id
     * @param userId   用户id
     * @param callback 回调
     */
    public void saveEngineDeviceList(Context context, List<String> macs, String engineId,
                                     String userId, IUiCallback<BaseBResult> callback) {
        // An acbiz call with no signed headers. A null macs list sends an empty "macs" array
        // rather than leaving the key out.
        String url = getBaseUrl() + "/uhome/acbiz/sceneEngine/saveDeviceList";
        JsonObject bodyJsonObject = new JsonObject();
        JsonArray array = new JsonArray();
        if (macs != null) {
            for (String mac : macs) {
                array.add(mac);
            }
        }
        bodyJsonObject.add("macs", array);
        bodyJsonObject.addProperty("engineId", engineId);
        bodyJsonObject.addProperty("userId", userId);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 提交场景码 (智能场景页输入的码)
     *
     * @param code     场景码
     * @param userId   用户id
     * @param callback 回调
     */
    public void submitSceneCode(Context context, String code, String userId,
                                IUiCallback<BaseBResult> callback) {
        // Sends the code the user typed along with userId. Any check of the code is left to the
        // server.
        String url = getBaseUrl() + "/uhome/acbiz/sceneEngine/submitSceneCode";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("code", code);
        bodyJsonObject.addProperty("userId", userId);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 改变场景的状态
     *
     * @param context
     * @param engineType
     * @param engineId
     * @param callback
     */
    public void changeEngineStatus(Context context, String engineType, String engineId,
                                   IUiCallback<BaseBResult> callback) {
        // Both engineType and engineId are placed in the path, and the body is an empty object {}.
        String url = getBaseUrl() + "/uhome/acbiz/sceneEngine/" + engineType + "/" + engineId + "/changeEngineStatus";
        JsonObject bodyJsonObject = new JsonObject();
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 操作家庭快捷场景
     *
     * @param context
     * @param familyId
     * @param sceneId
     * @param callback
     */
    public void operateScene(Context context, String familyId, String sceneId, int
            sceneStatus, IUiCallback<BaseBResult> callback) {
        // sceneStatus is added as a JSON number, not a string. The request is signed with tag
        // "0008".
        String url = ServerConfig.getInstance().getUwsBaseUrl() + "iftttscene/scene/operation";
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("familyId", familyId);
        bodyJsonObject.addProperty("sceneId", sceneId);
        bodyJsonObject.addProperty("status", sceneStatus);
        Map<String, String> headerMap = buildHeaders(context, "0008",
                bodyJsonObject.toString(), url);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {};
        HttpManager.getInstance().postJson(context, url, headerMap, bodyJsonObject,
                typeToken, callback);
    }

    /**
     * 带房间信息修改
     * 更新设备信息2
     *
     * @param familyId       家庭id
     * @param deviceId       设备id
     * @param attribute      设备属性信息
     * @param classInfo      所属房间信息，为空时不传
     * @param location   地理位置信息
     * @param callback 回调
     */
    public void updateDeviceInfoWithClass(Context context, String familyId, String deviceId,
                                          UpCloudDeviceAttribute attribute, UpCloudDeviceLocation
                                                  location, ClassInfo classInfo,
                                          IUiCallback<DeviceInfoUpdateResult> callback) {
        // Uses the upd_devinfo2 path. Body: {"upd_devinfo_info": {sctx, deviceId, attr, location,
        // newClassinfo?}}.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/upd_devinfo2";
        Gson gson = new Gson();
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
        ServiceContext sctx = new ServiceContext();
        sctx.setAppId(appId);
        sctx.setAppVersion(appVersion);
        sctx.setClientId(clientId);
        JsonObject devUpdInfo = new JsonObject();
        devUpdInfo.add("sctx", gson.toJsonTree(sctx));
        devUpdInfo.addProperty("deviceId", deviceId);
        devUpdInfo.add("attr", gson.toJsonTree(attribute));
        // A null location turns into JsonNull, which is not a JsonObject. The padding below is
        // then skipped and "location" is sent as null.
        JsonElement locationToTree = gson.toJsonTree(location);
        if (locationToTree instanceof JsonObject) {
            // Missing latitude or longitude keys are filled with "", the same way bindDevices does
            // it.
            if (!((JsonObject) locationToTree).has("latitude")) {
                ((JsonObject) locationToTree).addProperty("latitude", "");
            }
            if (!((JsonObject) locationToTree).has("longitude")) {
                ((JsonObject) locationToTree).addProperty("longitude", "");
            }
        }
        devUpdInfo.add("location", locationToTree);
        // When classInfo is null, newClassinfo is left out completely. Otherwise only the room
        // name is sent, as after_name.
        if (classInfo != null) {
            JsonObject classJson = new JsonObject();
            classJson.addProperty("after_name", classInfo.getName());
            devUpdInfo.add("newClassinfo", classJson);
        }
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("upd_devinfo_info", devUpdInfo);
        TypeToken<DeviceInfoUpdateResult> typeToken = new TypeToken<DeviceInfoUpdateResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 不带房间信息修改
     * 更新设备信息
     *
     * @param familyId       家庭id
     * @param deviceId       设备id
     * @param attribute      设备属性信息
     * @param location   地理位置信息
     * @param callback 回调
     */
    public void updateDeviceInfo(Context context, String familyId, String deviceId,
                                 UpCloudDeviceAttribute attribute,
                                 UpCloudDeviceLocation location,
                                 IUiCallback<DeviceInfoUpdateResult> callback) {
        // Same body as updateDeviceInfoWithClass but on the upd_devinfo path, without
        // newClassinfo. The location is passed through without adding latitude or longitude.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/upd_devinfo";
        Gson gson = new Gson();
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
        ServiceContext sctx = new ServiceContext();
        sctx.setAppId(appId);
        sctx.setAppVersion(appVersion);
        sctx.setClientId(clientId);
        JsonObject devUpdInfo = new JsonObject();
        devUpdInfo.add("sctx", gson.toJsonTree(sctx));
        devUpdInfo.addProperty("deviceId", deviceId);
        devUpdInfo.add("attr", gson.toJsonTree(attribute));
        devUpdInfo.add("location", gson.toJsonTree(location));
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("upd_devinfo_info", devUpdInfo);
        TypeToken<DeviceInfoUpdateResult> typeToken = new TypeToken<DeviceInfoUpdateResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 设备解绑
     *
     * @param familyId 家庭id
     * @param deviceId 设备id
     * @param callback 回调
     */
    public void unbindDevice(Context context, String familyId, String deviceId,
                             IUiCallback<DeviceUnbindResult> callback) {
        // The body is {"dev_unbind_info": {sctx, deviceId}}, with familyId carried in the path.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/unbind";
        Gson gson = new Gson();
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String appId = headerMap.get("appId");
        String appVersion = headerMap.get("appVersion");
        String clientId = headerMap.get("clientId");
        ServiceContext sctx = new ServiceContext();
        sctx.setAppId(appId);
        sctx.setAppVersion(appVersion);
        sctx.setClientId(clientId);
        JsonObject devUnbindInfo = new JsonObject();
        devUnbindInfo.add("sctx", gson.toJsonTree(sctx));
        devUnbindInfo.addProperty("deviceId", deviceId);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("dev_unbind_info", devUnbindInfo);
        TypeToken<DeviceUnbindResult> typeToken = new TypeToken<DeviceUnbindResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 设备修改房间信息
     *
     * @param familyId      家庭id
     * @param mac           设备mac地址
     * @param before_id     修改前的房间id
     * @param after_id      修改后的房间id
     * @param after_name    修改后的房间名称
     * @param callback    回调
     */
    public void changeDeviceRoom(Context context, String familyId, String mac, String
            before_id, String after_id, String after_name, IUiCallback<ChangeDeviceClassResultResult>
                                         callback) {
        // The body is {"change_class": {...}}. Of the arguments, mac and after_name are written
        // into it.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/change_class_room";
        JsonObject changeClass = new JsonObject();
        changeClass.addProperty("mac", mac);
        changeClass.addProperty("before_id", "");
        changeClass.addProperty("after_id", "");
        changeClass.addProperty("after_name", after_name);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("change_class", changeClass);
        TypeToken<ChangeDeviceClassResultResult> typeToken = new TypeToken<ChangeDeviceClassResultResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 房间设备分类名称修改
     *
     * @param familyId       家庭id
     * @param classInfo      设备所在房间信息
     * @param callback     回调
     */
    public void changeClassName(Context context, String familyId, ClassInfo classInfo,
                                IUiCallback<ChangeDeviceClassNameResult> callback) {
        // Serializes the whole ClassInfo under {"change_classname": {"classinfo": ...}}, so every
        // non-null field of it is sent.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/change_classname";
        Gson gson = new Gson();
        JsonObject classNameJson = new JsonObject();
        classNameJson.add("classinfo", gson.toJsonTree(classInfo));
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("change_classname", classNameJson);
        TypeToken<ChangeDeviceClassNameResult> typeToken = new TypeToken<ChangeDeviceClassNameResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 删除设备分类
     *
     * @param familyId    家庭id
     * @param classid     设备分类id
     * @param callback    回调
     */
    public void deleteClass(Context context, String familyId, String classid,
                            IUiCallback<DeleteClassResult> callback) {
        // The class id goes in the body under {"del_class": {"classid": ...}}, and familyId goes
        // in the path.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/device/del_class";
        JsonObject delClass = new JsonObject();
        delClass.addProperty("classid", classid);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("del_class", delClass);
        TypeToken<DeleteClassResult> typeToken = new TypeToken<DeleteClassResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 请求设备扩展功能列表
     *
     * @param mac    设备的mac地址
     * @param callback    回调
     */
    public void getExtrasFunctionList(Context context, String mac,
                                      IUiCallback<ExtrasFunctionInfoResultResult> callback) {
        // Wraps the mac as {"get_extrasfunlist_info": {"mac": ...}}. The path has no family id.
        String url = getBaseUrl() + "/uhome/acbiz/extrasfunction/get_extrasfunlist";
        JsonObject info = new JsonObject();
        info.addProperty("mac", mac);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("get_extrasfunlist_info", info);
        String s = bodyJson.toString();
        TypeToken<ExtrasFunctionInfoResultResult> typeToken = new TypeToken<ExtrasFunctionInfoResultResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 空气质量管理决策(空气质量管理APP)
     *
     * @param familyId
     * @param mac
     * @param callback
     */
    public void setAirAutoSetting(Context context, String familyId, String mac,
                                  IUiCallback<AutoSetResultResult> callback) {
        // Wraps the mac under "air_auto_setting". cancelAirAutoSetting uses the same shape with a
        // different path and key.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/air/auto_set";
        JsonObject macJson = new JsonObject();
        macJson.addProperty("mac", mac);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("air_auto_setting", macJson);
        TypeToken<AutoSetResultResult> typeToken = new TypeToken<AutoSetResultResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 取消设备联动(空气质量管理APP)
     *
     * @param context
     * @param familyId
     * @param mac
     * @param callback
     */
    public void cancelAirAutoSetting(Context context, String familyId, String mac,
                                     IUiCallback<AutoCancelResult> callback) {
        // Same as setAirAutoSetting but with the auto_cancel path and the "air_auto_cancel"
        // wrapper key.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/air/auto_cancel";
        JsonObject macJson = new JsonObject();
        macJson.addProperty("mac", mac);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("air_auto_cancel", macJson);
        TypeToken<AutoCancelResult> typeToken = new TypeToken<AutoCancelResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 获取绑定设备列表(空气质量管理APP)
     *
     * @param context
     * @param familyId
     * @param list
     * @param type0
     * @param callback
     */
    public void getExtraDevices(Context context, String familyId, List<String> list, String type0,
                                IUiCallback<GetAutoDeviceResultResult> callback) {
        // The mac list is sent as a JSON array under the singular key "mac", and type0 is sent as
        // "type". Both are wrapped in "get_extra".
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/air/get_extra";
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("mac", gson.toJsonTree(list));
        jsonObject.addProperty("type", type0);
        JsonObject bodyJson = new JsonObject();
        bodyJson.add("get_extra", jsonObject);
        TypeToken<GetAutoDeviceResultResult> typeToken = new TypeToken<GetAutoDeviceResultResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJson, typeToken, callback);
    }

    /**
     * 推送已连接的设备WIFI数据
     *
     * @param context
     * @param userId   用户id
     * @param ssid     手机连接的设备的wifi数据
     * @param callback
     */
    public void pushWifiConnectData(Context context, String userId, String ssid, IUiCallback<BaseBResult> callback) {
        // The SSID key is sent in upper case, next to userId.
        String url = getBaseUrl() + "/uhome/acbiz/wifiConnectDataPush";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("userId", userId);
        bodyJsonObject.addProperty("SSID", ssid);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null, bodyJsonObject, typeToken, callback);
    }

    /**
     * 取得日志上传Url
     *
     * @return
     */
    public String getLogUploadUrl() {
        // Only builds the URL and sends no request. The host reflects the environment mode at the
        // moment this is called.
        return getBaseUrl() + "/uhome/acbiz/data/sendAllLog";
    }

    /**
     * 查询设备在线状态接口
     *
     * @param context
     * @param familyId
     * @param callback
     */
    public void queryOnlineStatus(Context context, String familyId, IUiCallback2<GetDeviceStatusResult> callback) {
        // Posts an empty body and uses postJsonWithExtra, which receives familyId as an extra
        // argument along with an IUiCallback2 callback.
        String url = getBaseUrl() + "/uhome/acbiz/" + familyId + "/queryOnlineStatus";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = new JsonObject();
        TypeToken<GetDeviceStatusResult> typeToken = new TypeToken<GetDeviceStatusResult>() {
        };
        HttpManager.getInstance().postJsonWithExtra(context, url, null,
                bodyJsonObject, typeToken, callback, familyId);
    }

    /**
     * Sends one log record as flat string properties. time and the other values are sent exactly
     * as the caller formatted them, and null arguments become JSON nulls.
     */
    public void sendSimpleLog(Context context, String userid, String logtype, String mac,
                              String time, String desc, String appType,
                              IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/uhome/acbiz/data/sendSimpleLog";
        Gson gson = new Gson();
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("userid", userid);
        bodyJsonObject.addProperty("logtype", logtype);
        bodyJsonObject.addProperty("mac", mac);
        bodyJsonObject.addProperty("time", time);
        bodyJsonObject.addProperty("desc", desc);
        bodyJsonObject.addProperty("appType", appType);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, url, null,
                bodyJsonObject, typeToken, callback);
    }
}
