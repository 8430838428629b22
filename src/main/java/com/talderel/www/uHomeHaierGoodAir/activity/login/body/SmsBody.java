/*
 * Carries the four strings of an SMS-code request, which LoginModelImpl.smsCode builds from its
 * arguments and passes to the API's smsCode call together with the authorization header.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login.body;

import java.io.Serializable;

public class SmsBody implements Serializable {
    private String phone_number;
    private String scenario;
    private String captcha_token;
    private String captcha_answer;

    /**
     * Arguments arrive in the same order LoginModelImpl.smsCode passes them; each is stored as
     * given, with no null or format check, and the setters can replace any of them later.
     */
    public SmsBody(String phone_number, String scenario, String captcha_token, String captcha_answer) {
        this.phone_number = phone_number;
        this.scenario = scenario;
        this.captcha_token = captcha_token;
        this.captcha_answer = captcha_answer;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getCaptcha_answer() {
        return captcha_answer;
    }

    public void setCaptcha_answer(String captcha_answer) {
        this.captcha_answer = captcha_answer;
    }
}
