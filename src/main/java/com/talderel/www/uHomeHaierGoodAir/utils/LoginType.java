/*
 * Classifies a login string as mobile, email or username, giving the same int codes that
 * HaierPreference.setLoginType stores.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断登录的类型，用户输入username，邮箱和手机号，我们需要进行判断登录的类型。
 * <p/>
 * 可能我们输入的并没有数字号和电子邮箱，故默认的就是username
 */
public class LoginType {
    /**
     * 输入的username
     */
    public static int USERNAME = 0;
    /**
     * 输入的Mobile
     */
    public static int MOBILE = 1;
    /**
     * 输入的email
     */
    public static int EMAIL = 2;

    /**
     * 判断登录出类型。
     *
     * @param testUser 字符的内容
     * @return 返回int类型。
     * 1. 类型的定义如下：
     * username = 0;
     * mobile = 1;
     * email = 2;
     */
    public static int getType(String testUser) {
        String regEx = "@";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(testUser);

        // The mobile test runs first, so an 11-character string that AppUtils.isMobileNumber
        // accepts is MOBILE. Otherwise any "@" gives EMAIL, for example "a@b" gives 2 and "abc"
        // gives 0. A null input throws at matcher above.
        if (testUser.length() == 11 && AppUtils.isMobileNumber(testUser)) {
            return MOBILE;
        } else if (m.find()) {
            return EMAIL;
        } else {
            return USERNAME;
        }
    }
}
