package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Account helpers: phone and password rules, the request signature, and the bookkeeping done
 * once a login has succeeded.
 */
public class AppUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6 to 20 letters, digits or signs, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** SHA-256 of appId + appKey + clientId, lower-case hex. */
    public static String getSign(String appId, String appKey, String clientId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((appId + appKey + clientId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.logError("AppUtils", e.toString());
            return "";
        }
    }

    public static String generateAppKey(String appId, String appSecret, String clientId) {
        return getSign(appId, appSecret, clientId);
    }

    /**
     * After a login: the login date is kept for the token-expiry rule (ManagerError refreshes a
     * token older than 10 days).
     */
    public static void onLoginSuccess(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.setLoginTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    public static void afterLogin(Context context) {
        onLoginSuccess(context);
    }
}
