package com.talderel.www.uHomeHaierGoodAir.utils;

import android.util.Base64;

/**
 * 字节编码工具: the text forms in which request parameters are sent (Base64, hexadecimal).
 */
public class ByteEncodeUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Base64 without line breaks. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] bytes) {
        return encode(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
