package com.talderel.www.uHomeHaierGoodAir.activity.login.body;

import java.io.Serializable;

/**
 * Request body of the register call. The callers hand over the phone number, the SMS code and
 * the password, in that order; the field names are the JSON keys sent.
 */
public class RegisterBody implements Serializable {

    private String phone_number;
    private String sms_code;
    private String password;

    public RegisterBody(String phone_number, String sms_code, String password) {
        this.phone_number = phone_number;
        this.sms_code = sms_code;
        this.password = password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getSms_code() {
        return sms_code;
    }

    public String getPassword() {
        return password;
    }
}
