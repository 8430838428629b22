/*
 * Fetches tokens over the network, stores them, and reports the outcome to the caller's Handler.
 * Each method builds a request through ApiClient, runs it on the RxJava io scheduler and observes
 * on the Android main thread. The result reaches the handler as an empty message whose what is
 * HTTP_OK or HTTP_ERROR. requestToken keeps its token in SpUtils preferences, while refreshToken
 * writes a whole token set into AppPreferences and pushes the new access token to HttpManager.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.content.Context;
import android.os.Handler;

import com.cicue.toast.SpUtils;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.net.ApiClient;
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.AppUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenManager {

    /**
     * These are Message.what codes sent to the handler: 200 when a token was stored, 400 for
     * failure.
     */
    public static final int HTTP_OK = 200;

    public static final int HTTP_ERROR = 400;

    /**
     * 以 client_credentials 方式获取token
     */
    public static void requestToken(final Context context,final Handler handler) {
        // Uses the "client_credentials" grant. The handler hears back only through onNext or
        // onError, because onCompleted sends nothing.
        ApiClient.getInstance().getApi(ApiPaths.BASE_URL).getToken("YOUR_CLIENT_ID", ApiPaths.APP_SECRET, "client_credentials")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(TokenManager.HTTP_ERROR);
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        saveToken(map);
                    }

                    public void saveToken(Map<String, String> map) {
                        String accessToken = map.get("access_token");
                        SpUtils.putString(context, "access_token", accessToken);
                        SpUtils.putString(context, "token_type", map.get("token_type"));

                        // Success is decided by reading the stored token back with "" as the
                        // default. An empty token therefore sends HTTP_ERROR even though the
                        // request itself succeeded.
                        if(SpUtils.getString(context,"access_token","").equals("")){
                            handler.sendEmptyMessage(TokenManager.HTTP_ERROR);
                        }else {
                            handler.sendEmptyMessage(TokenManager.HTTP_OK);
                        }
                    }
                });
    }

    /**
     * The application context must be an AirDeviceApplication, or the casts throw
     * ClassCastException. The sign is derived from the app id, app key and device client id. The
     * request sends the refresh token already saved in AppPreferences.
     */
    public static void refreshToken(final Context context,final Handler handler) {
        String appId = ((AirDeviceApplication) context.getApplicationContext()).getAppId();
        String appKey = ((AirDeviceApplication) context.getApplicationContext()).getAppKey();
        String clientId = DeviceInfoUtils.getClientId(context);
        String sign = AppUtils.getSign(appId, appKey, clientId);
        ApiClient.getInstance().getApi(ApiPaths.BASE_URL).refreshLogin("YOUR_CLIENT_ID", ApiPaths.APP_SECRET, "refresh_token",
                AppPreferences.getInstance(context).getRefreshToken(), "type_uhome_common_token",
                clientId, appId, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(TokenManager.HTTP_ERROR);

                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        saveToken(map);
                    }

                    public void saveToken(Map<String, String> map) {
                        // uhome_access_token becomes the app token and is also handed to
                        // HttpManager, while the plain access_token is saved as the user token.
                        String token = map.get("uhome_access_token");
                        AppPreferences.getInstance(context).setToken(token);
                        AppPreferences.getInstance(context).setTokenType(map.get("token_type"));
                        AppPreferences.getInstance(context).setUserToken(map.get("access_token"));
                        AppPreferences.getInstance(context).setRefreshToken(map.get("refresh_token"));
                        AppPreferences.getInstance(context).setUserId(map.get("uhome_user_id"));
                        HttpManager.updateAccessToken(map.get("uhome_access_token"));
                        // No field is checked here, so any response that reaches onNext is
                        // reported as HTTP_OK.
                        handler.sendEmptyMessage(TokenManager.HTTP_OK);
                    }
                });
    }
}
