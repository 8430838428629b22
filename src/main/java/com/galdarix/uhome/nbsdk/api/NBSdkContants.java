/*
 * Key names under which SPUtil stores SDK values: NBSdkManager.init saves the app settings, and
 * login saves the user id and broker password.
 */
package com.galdarix.uhome.nbsdk.api;

/**
 * 功能描述：SDK 通用常量
 */
public class NBSdkContants {

    /* appid */
    public static final String APPID = "appid";
    /* APP版本 */
    public static final String APPVERSION = "appversion";
    /*appkey*/
    public static final String APPKEY = "appkey";
    /*accessToken */
    public static final String ACCESSTOKEN = "accessToken";

    public static final String THIRD_USER_ID = "thirdUserId";

    public static final String THIRD_APPID = "thirdAppId";
    /*clientId*/
    public static final String CLIEDTID = "clientId";
    /*admin broker password*/
    public static final String BROKER_PASS = "BrokerPass";
}
