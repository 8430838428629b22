package com.talderel.www.uHomeHaierGoodAir.utils;

import android.util.Base64;

/**
 * Base64 text of the parameters that the air circle and big data services put into their URLs.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
