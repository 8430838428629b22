/*
 * Posts an access token, together with an app id and a client id, as a form to the
 * token-validation path under a host chosen by the environment mode. The reply is passed to the
 * caller's callback as a VerifyTokenResult.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.VerifyTokenResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * AccessToken验证接口
 */
public class AccessTokenValidateApi extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        // An unrecognised mode reaches default and leaves the base empty, so validateAccessToken
        // would send to the bare path "/security/uagvalidate".
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:40000";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:9080";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:9080";
                break;
            case PRODUCT:
                baseUrl = "http://appserver.example:9080";
                break;
            default:
                baseUrl = "";
                break;
        }
        return baseUrl;
    }

    /**
     * 验证AccessToken
     */
    public void validateAccessToken(Context context, String accessToken,
                                    String appId, String clientId, IUiCallback<VerifyTokenResult> callback) {
        String path = getBaseUrl() + "/security/uagvalidate";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accessToken", accessToken));
        params.add(new BasicNameValuePair("appId", appId));
        params.add(new BasicNameValuePair("clientId", clientId));
        // The sequenceId is generated again on each call rather than reused between requests.
        params.add(new BasicNameValuePair("sequenceId", HttpManager.generateSequenceId()));

        // The anonymous subclass keeps the generic type at runtime, so HttpManager is told to
        // produce a VerifyTokenResult.
        TypeToken<VerifyTokenResult> tt = new TypeToken<VerifyTokenResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }
}
