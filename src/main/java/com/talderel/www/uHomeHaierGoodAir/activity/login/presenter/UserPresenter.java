package com.talderel.www.uHomeHaierGoodAir.activity.login.presenter;

/**
 * The account actions the login, register and settings screens ask of their presenter.
 */
public interface UserPresenter {

    void identifierPhone(String url, String phone);

    void verificationCode(String url);

    void smsCode(String url, String phone_number, String scenario, String captcha_token, String captcha_answer);

    void login(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String captchaAnswer, String captchaToken);

    void refreshLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign);

    void register(String url, String phone_number, String sms_code, String password);

    void quit(String url, String uhomeClientId, String uhomeAppId, String uhomeSign, String uhomeAccessToken);

    void thirdLogin(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String thirdPartyType, String thirdPartyOpenId, String thirdPartyToken, String thirdPartyInfo, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign);

    void refreshThirdLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String externalToken, String externalSecretToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String connection, String scenario);
}
