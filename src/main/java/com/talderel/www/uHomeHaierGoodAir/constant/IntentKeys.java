/*
 * Groups string keys for intent extras and an integer NONE of 0 as public static fields.
 */
package com.talderel.www.uHomeHaierGoodAir.constant;

public class IntentKeys {

    public static String  MALL_ID_KEY       = "mallId";
    public static int NONE = 0;
    public static String  THIRD_REFRESH_KEY =  "thirdRefresh";
    public static String  THIRD_MOVE_KEY    =  "thirdMove";

    public static String REGISTER_LOGIN_KEY = "registerLogin";

}
