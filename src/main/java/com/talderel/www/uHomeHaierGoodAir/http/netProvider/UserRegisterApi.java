/*
 * Registers a user by posting JSON with the serialised User under "user" and the password beside
 * it, to an environment-specific host, returning a BaseBResult through the callback. DEBUG uses
 * plain HTTP, the other modes use HTTPS, and unknown modes fall back to the PRODUCT host.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

/**
 * 用户注册接口
 */
public class UserRegisterApi extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:40000/commonapp";
                break;
            case DEVELOP:
                baseUrl = "https://203.0.113.20:6003/commonapp";
                break;
            case YANSHOU:
                baseUrl = "https://203.0.113.30:6003/commonapp";
                break;
            case PRODUCT:
                baseUrl = "https://appserver.example:6003/commonapp";
                break;
            default:
                baseUrl = "https://appserver.example:6003/commonapp";
                break;
        }

        return baseUrl;
    }

    /**
     * 注册
     */
    public void registerUser(Context context, User user,
                             String password, IUiCallback<BaseBResult> callback) {
        // The trailing slash is part of the registration path appended to the chosen base.
        String path = getBaseUrl() + "/users/register/";

        JsonObject jsonObject = new JsonObject();
        // The User is serialised with HttpManager's shared Gson, so any settings configured on
        // that instance apply. The body takes the form {"user":{...},"password":"..."}.
        jsonObject.add("user", HttpManager.getInstance().getGson().toJsonTree(user));
        jsonObject.addProperty("password", password);

        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postJson(context, path, null, jsonObject, tt, callback);
    }
}
