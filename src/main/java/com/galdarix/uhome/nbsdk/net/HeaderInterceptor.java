/*
 * OkHttp interceptor that stamps every outgoing request with JSON content headers and the app and
 * user identifiers stored through SPUtil, reading them again on each request so changes apply to
 * the next call.
 */
package com.galdarix.uhome.nbsdk.net;

import android.content.Context;

import com.galdarix.uhome.nbsdk.api.NBSdkManager;
import com.galdarix.uhome.nbsdk.utils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 设置通用头部 [请求头拦截器]
 */

public class HeaderInterceptor implements Interceptor {

    private static String TAG = "okhttp";

    /**
     * These static fields are overwritten on every intercept and shared by all instances, so they
     * hold only the most recent request's values.
     */
    private static String appid = "";
    private static String appVersion ="";
    private static String accessToken = "";
    private static String clientId = "";
    private static String thirdAppid = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Values are read with an empty-string default, so a key never stored is sent as an empty
        // header.
        Context context = NBSdkManager.getInstance().getSDKContext();
        appid = SPUtil.get(context,"appid","").toString();
        appVersion = SPUtil.get(context,"appversion","").toString();
        clientId = SPUtil.get(context,"clientId","").toString();
        accessToken = SPUtil.get(context,"accessToken","").toString();
        thirdAppid = SPUtil.get(context,"thirdAppId","").toString();

        // 创建新的请求对象
        Response response = chain.proceed(chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("Content-Encoding", "utf-8")
            .header("appId", appid)
            .header("appVersion",appVersion)
            .header("accessToken",accessToken)
            .header("clientId",clientId)
            .header("thirdAppId",thirdAppid)
            .build());
        return response;
    }
}
