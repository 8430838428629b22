package com.talderel.www.uHomeHaierGoodAir.net;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.activity.login.model.LoginModel;
import com.talderel.www.uHomeHaierGoodAir.activity.login.model.LoginModelImpl;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.model.QuitModel;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.model.QuitModelImpl;

import java.util.Map;

import rx.Observable;

/**
 * The account calls a presenter makes: the login model's calls and the quit model's logout.
 */
public class AccountService implements LoginModel, QuitModel {

    private final LoginModel login = LoginModelImpl.getInstance();
    private final QuitModel quit = QuitModelImpl.getInstance();

    @Override
    public Observable<Map<String, Boolean>> identifierPhone(Context context, String url, String phone) {
        return login.identifierPhone(context, url, phone);
    }

    @Override
    public Observable<Map<String, String>> verificationCode(Context context, String url) {
        return login.verificationCode(context, url);
    }

    @Override
    public Observable<Map<String, String>> smsCode(Context context, String url, String phone_number, String scenario, String captcha_token, String captcha_answer) {
        return login.smsCode(context, url, phone_number, scenario, captcha_token, captcha_answer);
    }

    @Override
    public Observable<Map<String, String>> login(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String captchaAnswer, String captchaToken) {
        return login.login(url, clientId, clientSecret, grantType, connection, username, password, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, captchaAnswer, captchaToken);
    }

    @Override
    public Observable<Map<String, String>> refreshLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        return login.refreshLogin(url, clientId, clientSecret, grantType, refreshToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign);
    }

    @Override
    public Observable<Map<String, String>> register(Context context, String url, String phone_number, String sms_code, String password) {
        return login.register(context, url, phone_number, sms_code, password);
    }

    @Override
    public Observable<Map<String, String>> thirdLogin(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String thirdPartyType, String thirdPartyOpenId, String thirdPartyToken, String thirdPartyInfo, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        return login.thirdLogin(url, clientId, clientSecret, grantType, connection, username, password, thirdPartyType, thirdPartyOpenId, thirdPartyToken, thirdPartyInfo, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign);
    }

    @Override
    public Observable<Map<String, String>> refreshThirdLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String externalToken, String externalSecretToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String connection, String scenario) {
        return login.refreshThirdLogin(url, clientId, clientSecret, grantType, refreshToken, externalToken, externalSecretToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, connection, scenario);
    }

    @Override
    public Observable<Object> quit(Context context, String baseURL, String uhomeClientId, String uhomeAppId, String uhomeSign, String uhomeAccessToken) {
        return quit.quit(context, baseURL, uhomeClientId, uhomeAppId, uhomeSign, uhomeAccessToken);
    }
}
