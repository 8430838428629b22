package com.talderel.www.uHomeHaierGoodAir.utils;

import java.security.MessageDigest;

/**
 * MD5工具
 * 
 * 
 */
public class Md5Utils {

    /**
     * MD5加密（只对plainText做摘要，其余参数不参与计算）
     * @param plainText
     * @param timestamp
     * @param appId
     * @param key
     * @return
     */
    public static String encryptMd5(String plainText, String timestamp, String appId, String key) {
        // Returns "" when hashing fails, and a null plainText gives "" too because the NPE is
        // caught. timestamp, appId and key are ignored.
        String result = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] rs = mDigest.digest(plainText.getBytes("utf-8"));
            result = bytesToHex(rs);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * byte数组转Hex
     *
     * @param data
     * @return
     */
    public static String bytesToHex(byte[] data) {
        // Two lowercase hex chars per byte, e.g. 0x3A gives "3a"; the result is twice the input
        // length.
        StringBuilder sb = new StringBuilder();
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        for (int n = 0; n < data.length; n++) {
            // Masking first avoids the sign extension of negative bytes.
            sb.append(String.valueOf(hexDigits[(data[n] & 0xf0) >> 4])); // 取字节中高4位的数字转换
            sb.append(String.valueOf(hexDigits[data[n] & 0xf]));          // 取字节中低4位的数字转换
        }
        return sb.toString();
    }
}
