/*
 * Wraps the account endpoints: each method gets an API proxy for the given url from ApiClient and
 * returns that call's Observable without subscribing, leaving result handling to the caller.
 * identifierPhone, verificationCode, smsCode and register first build an authorization header from
 * two stored preferences, token_type and access_token, joined by one space. login, refreshLogin,
 * thirdLogin and refreshThirdLogin take no Context and pass client credentials and the other
 * values straight through. Callers share one instance obtained from getInstance.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login.model;

import android.content.Context;

import com.cicue.toast.SpUtils;
import com.talderel.www.uHomeHaierGoodAir.activity.login.body.RegisterBody;
import com.talderel.www.uHomeHaierGoodAir.activity.login.body.SmsBody;
import com.talderel.www.uHomeHaierGoodAir.net.ApiClient;

import java.util.Map;

import rx.Observable;

public class LoginModelImpl implements LoginModel {
    /**
     * Lazily created on the first getInstance call and reused afterwards; nothing here ever clears
     * it.
     */
    private static LoginModelImpl instance;

    /**
     * The method is static synchronized, so the null check and construction run under the class
     * lock and at most one instance is ever created; the inner block takes the same lock again.
     */
    public static synchronized LoginModelImpl getInstance() {
        if (instance == null) {
            synchronized (LoginModelImpl.class) {
                instance = new LoginModelImpl();
            }
        }
        return instance;
    }

    @Override
    public Observable<Map<String, Boolean>> identifierPhone(Context context, String url, String phone) {
        // The header is "<token_type> <access_token>"; for example a stored type "Bearer" and
        // token "abc" give "Bearer abc". With nothing stored, the header is still sent, made of
        // the two defaults around the space.
        String token = SpUtils.get(context, "token_type", "") + " "
                + SpUtils.get(context, "access_token", "");
        // getApi is asked for a proxy on every call, using whatever url the caller passed in.
        return ApiClient.getInstance().getApi(url).identifierPhone(token, phone);
    }

    @Override
    public Observable<Map<String, String>> verificationCode(Context context, String url) {
        String token = SpUtils.get(context, "token_type", "") + " "
                + SpUtils.get(context, "access_token", "");
        return ApiClient.getInstance().getApi(url).verificationCode(token);
    }

    @Override
    public Observable<Map<String, String>> smsCode(Context context, final String url, String phone_number, String scenario, String captcha_token, String captcha_answer) {
        SmsBody smsBody = new SmsBody(phone_number, scenario, captcha_token, captcha_answer);
        String token = SpUtils.get(context, "token_type", "") + " "
                + SpUtils.get(context, "access_token", "");
        // The request values travel as one body object rather than as separate parameters,
        // alongside the header built above.
        return ApiClient.getInstance().getApi(url).smsCode(token, smsBody);
    }

    /**
     * Unlike the calls above, the caller supplies the client id and secret here instead of reading
     * a token from preferences.
     */
    @Override
    public Observable<Map<String, String>> login(final String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String captchaAnswer, String captchaToken) {
        return ApiClient.getInstance().getApi(url).login(clientId, clientSecret, grantType, connection, username, password, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, captchaAnswer, captchaToken);
    }

    @Override
    public Observable<Map<String, String>> refreshLogin(final String url, String clientId, String clientSecret, String grantType, String refreshToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        // The given refresh token is forwarded as is; nothing is read from or written to
        // preferences here, so storing the new tokens is left to the subscriber.
        return ApiClient.getInstance().getApi(url).refreshLogin(clientId, clientSecret, grantType, refreshToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign);
    }


    @Override
    public Observable<Map<String, String>> register(Context context, final String url, String phone_number, String sms_code, String password) {
        // Registration sends only the phone number, SMS code and password in the body; the stored
        // token goes in the header.
        RegisterBody info = new RegisterBody(phone_number, sms_code, password);
        String token = SpUtils.get(context, "token_type", "") + " "
                + SpUtils.get(context, "access_token", "");
        return ApiClient.getInstance().getApi(url).register(token, info);
    }

    @Override
    public Observable<Map<String, String>> thirdLogin(final String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String thirdPartyType, String thirdPartyOpenId, String thirdPartyToken, String thirdPartyInfo, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        return ApiClient.getInstance().getApi(url).thirdLogin(clientId, clientSecret, grantType, connection, username, password, thirdPartyType, thirdPartyOpenId, thirdPartyToken, thirdPartyInfo, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign);
    }

    @Override
    public Observable<Map<String, String>> refreshThirdLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String externalToken, String externalSecretToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String connection, String scenario) {
        // Forwards to the API method named refreshthirdToken, with connection and scenario last,
        // in the same order as this method's own parameters.
        return ApiClient.getInstance().getApi(url).refreshthirdToken(clientId, clientSecret, grantType, refreshToken, externalToken, externalSecretToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, connection, scenario);
    }
}
