/*
 * Client for an energy-saving server API. Each public method builds a JSON body holding the device
 * mac, posts it through the shared HttpManager to a path under getBaseUrl, and hands the parsed
 * response to the caller's IUiCallback. The base URL depends on the environment mode from
 * BaseService, so every request follows the current mode. Three methods call the same
 * userOperation path and differ only in the type value they send. The methods return nothing, so
 * results reach the caller only through the callback.
 */
package com.talderel.www.uHomeHaierGoodAir.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.QueryEnergyStatus;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.BaseService;

/**
 * @Description 节能
 */

public class EnergyConservationService extends BaseService{
    @Override
    protected String getBaseUrl() {
        // Stays empty when the mode matches none of the four cases; request URLs then consist of
        // the path alone.
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.1:8540/conservationEnergy";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.2:8540/conservationEnergy";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.3:8540/conservationEnergy";
                break;
            case PRODUCT:
                baseUrl = "http://appserver.example:8540/conservationEnergy";
                break;
        }

        return baseUrl;
    }

    /**
     * 接口名：queryStatus
     * 接口作用描述：此接口用于查询用户状态
     */
    public void queryUserStatus(Context context, String mac, IUiCallback<BaseBResult> ucb) {
        // An empty or null mac sends nothing and never calls ucb, so a caller waiting on the
        // callback gets no answer.
        if (!TextUtils.isEmpty(mac)) {
            String urlStr = getBaseUrl() + "/api/user/queryStatus";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mac", mac);
            // The anonymous subclass keeps the generic argument at runtime, which is how Gson's
            // TypeToken tells the parser to build a BaseBResult.
            TypeToken typeToken = new TypeToken<BaseBResult>() {};
            HttpManager.getInstance().postJson(context, urlStr, null, jsonObject, typeToken, ucb);
        }
    }

    /**
     * 接口名：userOperation
     * 接口作用描述：用户操作，type 为 0
     */
    public void userOperationType0(Context context, String mac, IUiCallback<BaseBResult> ucb) {
        if (!TextUtils.isEmpty(mac)) {
            String urlStr = getBaseUrl() + "/api/user/userOperation";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mac", mac);
            // Sent as the string "0", not a number; the type 1 and type 2 methods below differ
            // only in this value.
            jsonObject.addProperty("type","0");
            TypeToken typeToken = new TypeToken<BaseBResult>() {};
            HttpManager.getInstance().postJson(context, urlStr, null, jsonObject, typeToken, ucb);
        }
    }

    /**
     * 接口名：userOperation
     * 接口作用描述：用户操作，type 为 1
     */
    public void userOperationType1(Context context, String mac, IUiCallback<BaseBResult> ucb) {
        if (!TextUtils.isEmpty(mac)) {
            String urlStr = getBaseUrl() + "/api/user/userOperation";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mac", mac);
            jsonObject.addProperty("type","1");
            TypeToken typeToken = new TypeToken<BaseBResult>() {};
            HttpManager.getInstance().postJson(context, urlStr, null, jsonObject, typeToken, ucb);
        }
    }

    /**
     * 接口名：userOperation
     * 接口作用描述：用户操作，type 为 2
     */
    public void userOperationType2(Context context, String mac, IUiCallback<BaseBResult> ucb) {
        if (!TextUtils.isEmpty(mac)) {
            String urlStr = getBaseUrl() + "/api/user/userOperation";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mac", mac);
            jsonObject.addProperty("type","2");
            TypeToken typeToken = new TypeToken<BaseBResult>() {};
            HttpManager.getInstance().postJson(context, urlStr, null, jsonObject, typeToken, ucb);
        }
    }

    /**
     * 接口名：queryEnergyAndStatus
     * 接口作用描述：此接口用于查询用户状态以及用户节能
     */
    public void queryEnergyAndStatus(Context context, String mac, IUiCallback<QueryEnergyStatus> ucb) {
        // Unlike the other methods, this one has no empty-mac check, so the request goes out
        // whatever mac holds.
        String urlStr = getBaseUrl() + "/api/user/queryEnergyAndStatus";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mac", mac);
        TypeToken typeToken = new TypeToken<QueryEnergyStatus>() {};
        HttpManager.getInstance().postJson(context, urlStr, null, jsonObject, typeToken, ucb);
    }
}
