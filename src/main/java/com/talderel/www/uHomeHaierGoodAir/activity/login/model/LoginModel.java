package com.talderel.www.uHomeHaierGoodAir.activity.login.model;

import android.content.Context;

import java.util.Map;

import rx.Observable;

/**
 * The account server's calls used by the login and register screens.
 */
public interface LoginModel {

    Observable<Map<String, Boolean>> identifierPhone(Context context, String url, String phone);

    Observable<Map<String, String>> verificationCode(Context context, String url);

    Observable<Map<String, String>> smsCode(Context context, String url, String phone_number, String scenario, String captcha_token, String captcha_answer);

    Observable<Map<String, String>> login(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String captchaAnswer, String captchaToken);

    Observable<Map<String, String>> refreshLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign);

    Observable<Map<String, String>> register(Context context, String url, String phone_number, String sms_code, String password);

    Observable<Map<String, String>> thirdLogin(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String thirdPartyType, String thirdPartyOpenId, String thirdPartyToken, String thirdPartyInfo, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign);

    Observable<Map<String, String>> refreshThirdLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String externalToken, String externalSecretToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String connection, String scenario);
}
