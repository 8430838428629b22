package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

/**
 * Network state under the name the request classes use.
 */
public class NetUtils extends NetworkUtils {

    /** TYPE_MOBILE, TYPE_WIFI or NO. */
    public static String getNetConnect(Context context) {
        return getNetworkType(context);
    }
}
