/*
 * Implements logout with one lazily created instance per process. It reads the stored token type
 * and access token, joins them into one header value, and passes that with the uhome parameters to
 * the API service for the given base URL.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.quit.model;

import android.content.Context;

import com.cicue.toast.SpUtils;
import com.talderel.www.uHomeHaierGoodAir.net.ApiClient;

import rx.Observable;

public class QuitModelImpl implements QuitModel {
    private static QuitModelImpl instance;

    public static synchronized QuitModelImpl getInstance() {
        if (instance == null) {
            synchronized (QuitModelImpl.class) {
                instance = new QuitModelImpl();
            }
        }
        return instance;
    }


    @Override
    public Observable<Object> quit(Context context, String baseURL, String uhomeClientId, String uhomeAppId, String uhomeSign, String uhomeAccessToken) {
        String type = SpUtils.getString(context, "token_type", "");
        String access = SpUtils.getString(context, "access_token", "");
        // Joins the two values with one space; for example, type "Bearer" and token "abc" give
        // "Bearer abc".
        String at = type + " " + access;
        return ApiClient.getInstance().getService(baseURL).quit(at, uhomeClientId, uhomeAppId, uhomeSign, uhomeAccessToken);
    }
}
