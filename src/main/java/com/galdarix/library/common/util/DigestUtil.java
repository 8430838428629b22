/*
 * Hashes strings or bytes with a named MessageDigest algorithm and returns the digest as a hex
 * string from StringUtil.bytesToHex; md5 and sha256 are shorthands for digest.
 */
package com.galdarix.library.common.util;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String md5(String text) {
        return digest(text, "MD5");
    }

    public static String sha256(String text) {
        return digest(text, "SHA-256");
    }

    public static String digest(String text, String algorithm) {
        String result = null;
        // Null or empty text returns null without hashing; other text is encoded as UTF-8 first.
        if (!TextUtils.isEmpty(text)) {
            try {
                result = digestBytes(text.getBytes("UTF-8"), algorithm);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String digestBytes(byte[] data, String algorithm) {
        // Empty data gives an empty string, while an unknown algorithm name gives null, so callers
        // see two different failure values.
        if (data == null || data.length == 0) {
            Logger.error("encrypt null data");
            return "";
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("encrypt error");
            e.printStackTrace();
            return null;
        }
        messageDigest.update(data);
        byte[] byteArray = messageDigest.digest();
        return StringUtil.bytesToHex(byteArray);
    }
}
