/*
 * Builds a request signature as the lowercase hex MD5 of clientId, appId, body, timestamp, appKey
 * and appVersion, concatenated in that order. The four stored values are read from the SDK's
 * preferences file through the context held by NBSdkManager.
 */
package com.galdarix.uhome.nbsdk.utils;

import android.content.Context;

import com.galdarix.uhome.nbsdk.api.NBSdkManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名的MD5加密
 */

public class SignUtils {

    public static String getSign(String body, String timestamp) {


        // Keys not stored yet read as empty strings, so they drop out of the concatenation with no
        // separator marking their place.
        Context mContext = NBSdkManager.getInstance().getSDKContext();
        String appId = SPUtil.get(mContext, "appid", "").toString();
        String appVersion = SPUtil.get(mContext, "appversion", "").toString();
        String clientId = SPUtil.get(mContext, "clientId", "").toString();
        String appKey = SPUtil.get(mContext, "appkey", "").toString();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(clientId)
                .append(appId)
                .append(body)
                .append(timestamp)
                .append(appKey)
                .append(appVersion);
        String sign = encode(stringBuilder.toString());
        return sign;
    }

    /**
     * MD5加密
     *
     * @param str 待加密的字符串
     * @return 小写十六进制的MD5值，算法不可用时返回 null
     */
    private static String encode(String str) {
        MessageDigest messageDigest;
        StringBuffer md5StrBuff = new StringBuffer();

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so any non-ASCII text in the body is
            // hashed in that encoding.
            byte[] byteArray = messageDigest.digest(str.getBytes());
            // Each byte is masked to 0–255 and padded to two hex digits, so 0x0A gives a and then
            // 0a. A 16-byte MD5 digest therefore always yields 32 characters.
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append(0).append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


}
