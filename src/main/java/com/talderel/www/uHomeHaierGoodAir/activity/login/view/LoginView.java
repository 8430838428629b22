package com.talderel.www.uHomeHaierGoodAir.activity.login.view;

import com.talderel.www.uHomeHaierGoodAir.net.IBaseView;

/**
 * A screen that logs in or registers through LoginPresenter.
 */
public interface LoginView extends IBaseView {

    /** A new picture code arrived: its token and its image ("prefix,base64"). */
    void verificationCode(String token, String code);

    void smsCodeSuccess();

    void registerSuccess(String accessToken, String userId);

    void loginSuccess(String status, String accessToken, String userId);

    /** The phone number check answered. */
    void avaliable(Boolean occupied);
}
