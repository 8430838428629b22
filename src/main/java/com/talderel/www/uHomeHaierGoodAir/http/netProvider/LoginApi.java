/*
 * Logs a user in by posting a JSON body to the login path under an environment-specific HTTPS
 * host. On success it stores the returned access token and user id in HttpManager, AppPreferences
 * and the current UserManager user before passing the result on. When offline it fails before any
 * request is built. A private helper classifies a user name as phone, mail or plain user by its
 * pattern.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBase;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录相关接口
 */
public class LoginApi extends BaseService {
    /**
     * Path suffix appended to getBaseUrl in login.
     */
    private static final String loginPath = "/uhome/acbiz/login";

    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "https://203.0.113.10:7263";
                break;
            case DEVELOP:
                baseUrl = "https://203.0.113.20:7263";
                break;
            case YANSHOU:
                baseUrl = "https://203.0.113.30:7263";
                break;
            case PRODUCT:
                baseUrl = "https://appserver.example:7263";
                break;
            default:
                baseUrl = "";
                break;
        }
        return baseUrl;
    }

    /**
     * 登录接口
     *
     * @param loginId               登录账号，目前支持手机号码、邮箱
     * @param password              登录密码
     * @param accType               账号类型
     * @param loginType             0-user登录，1-phone登录，2-mail登录
     * @param thirdPartyAppId       第三方登录使用的AppID
     * @param thirdPartyAccessToken 第三方登录使用的accessToken
     */
    public void login(final Context context, String loginId, String password, int accType,
                      int loginType, String thirdPartyAppId, String thirdPartyAccessToken,
                      final Handler handler,final IUiCallback<UserIdResult> callback) {
        String networkType = NetworkUtils.getNetworkType(context);

        // A network type of "NO" is treated as offline and reported through onFailure
        // synchronously, with no request made.
        if ("NO".equals(networkType)) {
            callback.onFailure(HttpException.buildException(null));
        } else {
            String path = getBaseUrl() + loginPath;

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("loginId", loginId);
            jsonObject.addProperty("password", password);
            // accType and loginType go into the JSON as strings, not numbers, e.g. loginType 1
            // becomes "1".
            jsonObject.addProperty("accType", accType + "");
            jsonObject.addProperty("loginType", loginType + "");
            jsonObject.addProperty("sequenceId", HttpManager.generateSequenceId());

            // The third-party fields are added only when both are non-empty; if either is missing,
            // both are omitted.
            if ((!TextUtils.isEmpty(thirdPartyAppId)) && (!TextUtils.isEmpty(thirdPartyAccessToken))) {
                jsonObject.addProperty("thirdpartyAppId", thirdPartyAppId);
                jsonObject.addProperty("thirdpartyAccessToken", thirdPartyAccessToken);
            }

            TypeToken<UserIdResult> tt = new TypeToken<UserIdResult>() {
            };
            // The caller's callback is wrapped so the token and user id are stored before it runs.
            HttpManager.getInstance().postJson(context, path, null, jsonObject, tt, new IUiCallback<UserIdResult>() {
                @Override
                public void onSuccess(UserIdResult result) {
                    handleLoginResult(result);
                }

                public void handleLoginResult(UserIdResult result) {
                    // A null result skips all storage but is still passed to the caller's
                    // onSuccess.
                    if (result != null) {
                        // 设置AccessToken
                        HttpManager.updateAccessToken(result.getAccessToken());
                        AppPreferences.getInstance(context).setToken(result.getAccessToken());
                        AppPreferences.getInstance(context).setUserId(result.getUserId());

                        // getUser() must not be null here. A missing UserBase is created holding
                        // only the id; an existing one keeps its other fields and gets the new id.
                        if (UserManager.getInstance(context).getUser().getUserBase() != null) {
                            UserManager.getInstance(context).getUser().getUserBase().setId(result.getUserId());
                        } else {
                            UserBase userBase = new UserBase();
                            userBase.setId(result.getUserId());
                            UserManager.getInstance(context).getUser().setUserBase(userBase);
                        }
                    }
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(BaseException error) {
                    // Failures pass through unchanged, and no stored state is touched.
                    callback.onFailure(error);
                }
            });
        }
    }

    /**
     * 获取登录类型
     */
    private int getLoginType(String userName) {
        // An empty or null name throws IllegalArgumentException rather than defaulting to 0.
        if (TextUtils.isEmpty(userName)) {
            throw new IllegalArgumentException("uerName is empty!");
        }

        int loginType = 0;
        Pattern pattern = Pattern.compile("[\\d]{11}");
        Matcher matcher = pattern.matcher(userName);
        if (matcher.matches()) {     // 手机
            loginType = 1;
        } else if (userName.contains("@")) {     // 邮箱
            loginType = 2;
        }
        return loginType;
    }
}
