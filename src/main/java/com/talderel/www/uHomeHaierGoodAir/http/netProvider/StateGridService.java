package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.request.StateGridUserRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.stategrid.bean.StateGridUserResult;

/**
 * 国家电网签约接口: 签约(提交用户信息)、查询签约信息、解除签约。
 * The user is the one whose access token the request carries.
 */
public class StateGridService extends BaseService {

    @Override
    protected String getBaseUrl() {
        String baseUrl;
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://" + DEBUG_HOST + ":7250/acquisitionData";
                break;
            case DEVELOP:
                baseUrl = "http://" + DEVELOP_HOST + ":7250/acquisitionData";
                break;
            case YANSHOU:
                baseUrl = "http://" + YANSHOU_HOST + ":7250/acquisitionData";
                break;
            default:
                baseUrl = "http://service.example:7250/acquisitionData";
                break;
        }
        return baseUrl;
    }

    /** 签约: 提交国网用户信息 */
    public void registerUser(Context context, StateGridUserRequest request, IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/stateGrid/userRegister";
        JsonObject postValue = HttpManager.getInstance().getGson().toJsonTree(request).getAsJsonObject();
        HttpManager.getInstance().postJson(context, url, null, postValue, new TypeToken<BaseBResult>() {
        }, callback);
    }

    /** 查询当前用户的签约信息 */
    public void queryUserInfo(Context context, String token, IUiCallback<StateGridUserResult> callback) {
        String url = getBaseUrl() + "/stateGrid/userInfo";
        JsonObject postValue = new JsonObject();
        postValue.addProperty("token", token);
        HttpManager.getInstance().postJson(context, url, null, postValue, new TypeToken<StateGridUserResult>() {
        }, callback);
    }

    /** 解除签约 */
    public void unregisterUser(Context context, String token, IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/stateGrid/userUnregister";
        JsonObject postValue = new JsonObject();
        postValue.addProperty("token", token);
        HttpManager.getInstance().postJson(context, url, null, postValue, new TypeToken<BaseBResult>() {
        }, callback);
    }
}
