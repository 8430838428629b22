/*
 * Sends logout and token-validation requests to a security service whose host depends on the
 * environment mode from BaseService. Logout first checks connectivity. It then posts a JSON body
 * through the shared AsyncHttpClient and Gson from RequestManager. On an accepted return code it
 * clears the stored token, the uSDK business subscription and the user's device manager before it
 * reports to the caller. Token validation instead hands form parameters to RequestManager.post.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.VerifyTokenResult;
import com.talderel.www.uHomeHaierGoodAir.http.GsonHttpResponseHandler;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.NetUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.apache.http.NameValuePair;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserLogoutService extends BaseService {

    @Override
    protected String getBaseUrl() {
        // An environment mode not matched below leaves the base empty, so request URLs then
        // consist of the path alone.
        String baseUrl = "";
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
                baseUrl = "http://service.example:9080";
                break;
            default:
                break;
        }
        return baseUrl;
    }

    public void logout(final Context context, IUiCallback<BaseBResult> callback) {
        String netType = NetUtils.getNetConnect(context);
        // With no network the request is never sent, and the caller's onFailure runs directly on
        // the calling thread with an exception built from code 90008 and no throwable.
        if ("NO".equals(netType)) {
            callback.onFailure(HttpException.buildException(null, 90008));
        } else {
            String url = getBaseUrl() + "/security/userlogout/";
            JsonObject json = new JsonObject();
            json.addProperty("sequenceId", RequestManager.getSequenceId());
            // The body is {"sequenceId": <id>}, with a fresh id taken from RequestManager on each
            // call.
            ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes());
            String contentType = "application/json;charset=utf-8";
            AsyncHttpClient client = RequestManager.getInstance().getHttpClient();
            Gson gson = RequestManager.getInstance().getGson();
            // The response is parsed into UserIdResult; since it is handed to an
            // IUiCallback<BaseBResult>, UserIdResult must be a subtype of BaseBResult.
            TypeToken<UserIdResult> typeToken = new TypeToken<UserIdResult>() {
            };
            HaierDebug.log(UserLoginService.class.getSimpleName(), "logout:" + url);
            client.post(null, url, entity, contentType, new GsonHttpResponseHandler<UserIdResult>(gson, typeToken) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, UserIdResult result) {
                    super.onSuccess(statusCode, headers, result);
                    HaierDebug.log(UserLoginService.class.getSimpleName(), "logout onSuccess result:" + (result == null ? null : result.toString()));
                    // "21014": already logged out on the server side, still clean up locally
                    if ("00000".equals(result.getRetCode()) || "21014".equals(result.getRetCode())) {
                        // The token is cleared, the subscription dropped and the device manager
                        // released before the callback runs, so the caller already sees the
                        // logged-out state.
                        RequestManager.updateToken("");
                        uSDKNotificationCenter.defaultCenter().unSubscribeBusissnessMessage();
                        UserManager.getInstance(context).getAirUser().deviceManager.release();
                    }
                    // The callback gets the result for every return code, so callers must check
                    // retCode themselves to tell a completed logout from a rejected one.
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.onFailure(statusCode, headers, throwable);
                    HaierDebug.log(UserLoginService.class.getSimpleName(), "logout onFailure result:" + (throwable == null ? null : throwable.toString()));
                    // HTTP and transport failures reach the caller wrapped together with the
                    // status code.
                    callback.onFailure(HttpException.buildException(throwable, statusCode));
                }
            });
        }
    }

    /**
     * Unlike logout, there is no connectivity check here; the three arguments and a new sequence
     * id go as name-value pairs, and the reply is parsed into VerifyTokenResult.
     */
    public void verifyToken(Context context, String accessToken, String appId, String clientId, IUiCallback<VerifyTokenResult> callback) {
        String url = getBaseUrl() + "/security/uagvalidate";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accessToken", accessToken));
        params.add(new BasicNameValuePair("appId", appId));
        params.add(new BasicNameValuePair("clientId", clientId));
        params.add(new BasicNameValuePair("sequenceId", RequestManager.getSequenceId()));
        TypeToken<VerifyTokenResult> typeToken = new TypeToken<VerifyTokenResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

}
