package com.talderel.www.uHomeHaierGoodAir.utils;

import java.security.MessageDigest;

/**
 * The SIGN parameter of the air circle URLs: the lowercase hex MD5 of the plain parameters, the
 * timestamp (B), the app id and the key, joined in that order.
 */
public class SignUtils {

    public static String getSign(String plainText, String timestamp, String appId, String key) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] rs = digest.digest((plainText + timestamp + appId + key).getBytes("utf-8"));
            result = Md5Utils.bytesToHex(rs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
