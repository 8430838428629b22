/*
 * Static helpers over Android's ConnectivityManager and WifiManager: they report the active
 * network type, the Wi-Fi SSID and MAC address, resolve a hostname to an IP string, and manage one
 * process-wide Wi-Fi multicast lock. The lock sits in a static field shared by openMulticastLock
 * and releaseMulticastLock, so a lock must be released before another open can create a new one.
 * Lookups signal absence through fixed values such as "NONE", an empty string or null.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtil {

    /**
     * Non-null from the first open that creates a lock until a release that finds it held;
     * releaseMulticastLock is the only place it is cleared.
     */
    private static WifiManager.MulticastLock multicastLock;

    public static String getNetworkType(Context context) {
        if (null == context)
            return "NONE";

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection and yields "NONE"; otherwise the type
        // name is uppercased, so results from this method are uppercase.
        if (null == activeNetInfo)
            return "NONE";
        return activeNetInfo.getTypeName().toUpperCase();
    }

    public static String getWifiSsid(Context context) {
        if (null == context)
            return "";

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (null == wifiInfo)
            return "";
        else
            return wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) return "";
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            return "";
        }
        // Colons are removed and letters uppercased, so "ab:cd:ef:01:23:45" becomes
        // "ABCDEF012345".
        return wifiInfo.getMacAddress().replace(":", "").toUpperCase();
    }

    public static void openMulticastLock(Context context) {
        String tag = "uSDK start ";
        if (null == context) {
            Logger.info(tag + "opened multicast fail!context is null");
            return;
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A lock is created and acquired only when none is stored, so repeated opens acquire once
        // and need a single release.
        if (null == multicastLock) {
            multicastLock = wifiMgr.createMulticastLock("multicast.test");
            multicastLock.acquire();
            Logger.debug(tag + "opened multicast!");
        }
    }

    public static void releaseMulticastLock() {
        // A stored lock that is no longer held is left in the field, so a later open will not
        // replace it.
        if (null != multicastLock && multicastLock.isHeld()) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    public static String resolveIpByName(String hostname) {
        Logger.debug("resolveIpByName " + hostname);
        // Null or empty input returns null, while a failed lookup below returns an empty string.
        if (hostname == null || hostname.length() == 0) {
            Logger.debug("resolveIpByName hostname is null or length is 0");
            return null;
        }
        InetAddress resolvedAddress = null;
        try {
            resolvedAddress = InetAddress.getByName(hostname);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } finally {
            // any failure ends here with an empty result
            Logger.info("resolveIpByName " + resolvedAddress);
            // The return inside finally decides the result on both paths: an empty string when
            // resolution failed, otherwise the numeric address text.
            if (null == resolvedAddress)
                return "";
            else {
                String ip = resolvedAddress.getHostAddress();
                return ip == null ? "" : ip;
            }
        }
    }

}
