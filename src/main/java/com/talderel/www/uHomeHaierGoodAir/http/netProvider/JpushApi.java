/*
 * Registers a push registration id with a user and a city, and sets a device tag for a MAC
 * address. Each is sent as a form POST to an environment-specific host, and the reply goes to the
 * caller as a BaseBResult. Host selection follows the same mode switch as the other services, with
 * an empty base for unknown modes.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * JPush相关接口
 */
public class JpushApi extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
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
                baseUrl = "http://appserver.example:7250";
                break;
            default:
                baseUrl = "";
                break;
        }

        return baseUrl;
    }

    /**
     * 注册JPush
     */
    public void registerJpush(Context context, String registerId, String userId, String cityId, IUiCallback<BaseBResult> callback) {
        // An empty or null registerId returns without calling the callback at all, so callers
        // cannot rely on either onSuccess or onFailure firing.
        if (TextUtils.isEmpty(registerId)) {
            return;
        }
        String path = getBaseUrl() + "/acquisitionData/Jpush/registerJpush";

        List<NameValuePair> params = new ArrayList<>();
        // A null userId or cityId is sent as an empty string, so the request always carries both
        // fields.
        params.add(new BasicNameValuePair("userId", userId == null ? "" :userId));
        params.add(new BasicNameValuePair("cityId", cityId == null ? "" : cityId));
        params.add(new BasicNameValuePair("registerId", registerId));

        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }

    /**
     * 设置设备标签
     */
    public void setDeviceTag(Context context, @NonNull String registerId, @NonNull String userId,
                             @NonNull String mac, @NonNull boolean operateType,IUiCallback<BaseBResult> callback) {
        String path = getBaseUrl() + "/acquisitionData/Jpush/setDeviceTag";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("mac", mac));
        params.add(new BasicNameValuePair("registerId", registerId));
        // The boolean is sent as "1" for true and "0" for false.
        params.add(new BasicNameValuePair("operateType",operateType?"1":"0"));

        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }
}
