/*
 * Gathers phone and network facts for the app: a client id from uSDKManager with a random
 * fallback, telephony ids, the Wi-Fi MAC and IP address, and the build brand and OS version.
 * getIpAddress reads the Wi-Fi address first and scans the network interfaces only when Wi-Fi
 * gives 0.0.0.0. All methods are static and keep no state between calls.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.uSDKManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;

/**
 * 设备信息
 * 
 */
public class DeviceInfoUtils {

    /**
     * cliendId
     *
     * @return
     */
    public static String getClientId(Context context) {
		// When the SDK returns null or empty, the id becomes a fixed prefix plus a random number
		// from 0 to 999999. It is not stored, so two calls can return different ids.
		String result = uSDKManager.getSingleInstance().getClientId(context);
		if (TextUtils.isEmpty(result)) {
		    result = "haiergoodair" + new Random().nextInt(1000000);
		}
        return result;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        return deviceId;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number();
        return phoneNumber;
    }

    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A null or empty MAC gives null; otherwise the result is upper-cased, e.g.
        // "0a:1b:2c:3d:4e:5f" becomes "0A:1B:2C:3D:4E:5F".
        String mac = wm.getConnectionInfo().getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return mac.toUpperCase();
    }

    /**
     * upperCase is not used; the result is always upper case because getMacAddress already
     * converts it.
     */
    public static String getMacAddressNoColon(Context context, boolean upperCase) {
        String macAddress = getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            // Removes every colon, e.g. "0A:1B:2C:3D:4E:5F" becomes "0A1B2C3D4E5F". The result is
            // null when no MAC is available.
            return macAddress.replace(":", "");
        }
        return null;
    }


    /**
     * IP地址
     *
     * @return
     */
    public static String getIpAddress(Context context) {
        String result = getWifiIpAddress(context);
        if ("0.0.0.0".equals(result)) {
            result = getLocalIpAddress();
        }
        return result;
    }


    /**
     * 获取本地IP地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address, in the order the interfaces and their
        // addresses are enumerated. It returns "" when there is none or when the enumeration
        // throws.
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取Wifi IP地址
     *
     * @param context
     * @return
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
    	if (!wifiManager.isWifiEnabled()) {
    	    // Reading the IP switches Wi-Fi on when it is off, so this getter changes device
    	    // state.
    	    wifiManager.setWifiEnabled(true);
    	}
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    private static String intToIp(int i) {
        return (i & 0xFF ) + "." + ((i >> 8 ) & 0xFF) + "." + ((i >> 16 ) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }
}
