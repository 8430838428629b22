package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network checks of the account and binding screens. Network types: 0 Wi-Fi, 1 mobile, -1 none.
 */
public class NetWorkUtils {

    public static final int TYPE_WIFI = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_NONE = -1;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    /** True when the phone is on a 5 GHz Wi-Fi. */
    public static boolean is5GWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info != null && info.getFrequency() > 4900;
    }

    /** True when Wi-Fi is switched off. */
    public static boolean isWifiUnavailable(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || !wifi.isWifiEnabled();
    }

    /** Pings a well-known host three times and waits for the answer. */
    public static void pingBaidu() {
        try {
            Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com").waitFor();
        } catch (Exception e) {
            LogUtil.logError("NetWorkUtils", e.toString());
        }
    }
}
