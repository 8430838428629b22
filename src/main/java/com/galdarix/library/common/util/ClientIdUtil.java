/*
 * Derives and persists a device client id. From API 23 on, getClientId tries a copy in the app's
 * files directory, then a Settings.System entry, then a file on external storage, and finally
 * hashes build properties; whatever it finds is written back into the app file. Below API 23 it
 * tries the Settings.System entry, then external storage, and otherwise builds a randomized id
 * that it stores in both. getShortClientId and getNewClientId reshape that id, and the remaining
 * methods read device information.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.library.common.io.FileHelper;
import com.galdarix.library.common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class ClientIdUtil {

    private static final String settingKey = "dcid.uplus.com";
    private static final String configPath = "/.dciduPlus/.dcidConfig";

    /**
     * 获取短客户端Id
     *
     * @param context 提供上下文数据
     * @return ClientId
     */
    public static String getShortClientId(Context context) {
        String dcid = getClientId(context);
        // Takes 16 characters: positions 8 to 23 when the id is longer than 24 characters (the
        // middle of a 32-character id), otherwise the first 16, so the id needs at least 16
        // characters or substring throws.
        if (dcid.length() > 24) {
            dcid = dcid.substring(8, 24);
        } else {
            dcid = dcid.substring(0, 16);
        }
        return dcid;
    }

    public static String getNewClientId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        // 获取原始dcid
        String oldClientId = getClientId(context);

        // 获取应用包名
        String pkgName = context.getPackageName();

        // 按照给定格式组装，然后取MD5
        String newClientId = DigestUtil.md5(new StringBuilder(oldClientId).append("_").append(pkgName).toString());

        // The result is the MD5 of "<clientId>_<packageName>", so one device yields a different id
        // for each app package.
        Logger.debug("getNewClientId dcid:<%s> & newClientId:<%s>", oldClientId, newClientId);
        return newClientId;
    }

    /**
     * 获取客户端Id
     *
     * @param context 提供上下文数据
     * @return ClientId
     */
    public static String getClientId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        // Both chains read the same Settings.System key, but only the pre-23 chain writes it; the
        // newer chain writes only the app's private file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android 6.0以下版本
            return resolveClientIdLegacy(context);
        }

        return resolveClientId(context);
    }

    private static String resolveClientId(Context context) {
        // 尝试从本地应用的缓存中读取dcid
        String clientId = readCachedClientId(context);
        // Once a later step succeeds, the id is copied here, so later calls return at this first
        // step without reading settings or external storage.
        if (!TextUtils.isEmpty(clientId)) {
            Logger.debug("found cached clientId；%s", clientId);
            return clientId;
        }

        // 尝试从settings database中读取老的dcid
        clientId = readClientIdFromSettings(context);
        if (!TextUtils.isEmpty(clientId)) {
            Logger.debug("found old clientId in settings；%s", clientId);
            saveClientId(context, clientId);
            return clientId;
        }

        // 尝试从SDCard读取老的dcid
        clientId = readClientIdFromSdcard(context);
        if (!TextUtils.isEmpty(clientId)) {
            Logger.debug("found old clientId in sdcard；%s", clientId);
            saveClientId(context, clientId);
            return clientId;
        }

        // 如果都没找到，则走下面的新流程，本地生成一个新的dcid
        clientId = generateClientId();
        // The id is a hash of fixed build properties, so generating it again on the same device
        // after the cache is cleared gives the same value.
        Logger.debug("generate new clientId；%s", clientId);
        saveClientId(context, clientId);
        return clientId;
    }

    private static String readCachedClientId(Context context) {
        try {
            File clientfile = new File(context.getFilesDir(), configPath);
            if (clientfile.exists()) {
                return FileHelper.readString(clientfile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file or a failed read gives null, which resolveClientId treats like an empty
        // id.
        return null;
    }

    private static void saveClientIdToFile(File clientFile, String clientId) {
        try {
            File confFile = clientFile.getParentFile();
            // Missing parent directories are created first; if that fails, the id is not written
            // and the error log is the only sign.
            if (!confFile.exists()) {
                boolean mkdir = confFile.mkdirs();
                if (!mkdir) {
                    Logger.error("getDCID Error,saveDeviceId mkdir error");
                    return;
                }
            }

            boolean isCreate = false;
            if (!clientFile.exists()) {
                isCreate = clientFile.createNewFile();
            }

            // The file is written when it already existed or was just created; IO errors are
            // printed and not passed on, so callers cannot tell whether the save worked.
            if (clientFile.exists() || isCreate) {
                FileHelper.writeString(clientFile, clientId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static void saveClientId(Context context, String clientId) {
        File clientFile = new File(context.getFilesDir(), configPath);
        saveClientIdToFile(clientFile, clientId);
    }

    private static void saveClientIdToSdcard(String clientId) {
        File clientFile = new File(Environment.getExternalStorageDirectory(), configPath);
        saveClientIdToFile(clientFile, clientId);
    }

    private static String generateClientId() {
        StringBuffer sb = new StringBuffer();

        //获取Android基础信息
        sb.append(Build.SERIAL)//硬件序列号
                .append(Build.BOARD) //主板
                .append(Build.BRAND) //Android系统定制商
                .append(Build.DEVICE) //驱动名
                .append(Build.HARDWARE) //硬件名
                .append(Build.MANUFACTURER) //硬件制造商
                .append(Build.PRODUCT) //整体产品名
                .append(Build.MODEL);

        return DigestUtil.md5(sb.toString().toUpperCase());
    }

    private static String readClientIdFromSettings(Context context) {
        return Settings.System.getString(context.getContentResolver(), settingKey);
    }

    public static String readClientIdFromSdcard(Context context) {
        // From API 23, if READ_EXTERNAL_STORAGE has not been granted this returns null without
        // touching the file; below 23 the file is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), configPath);
        String clientId = null;
        if (file.exists()) {
            try {
                clientId = FileHelper.readString(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return clientId;
    }

    private static String resolveClientIdLegacy(Context context) {
        String settingFileClientId = readClientIdFromSettings(context);
        String dcid;
        if (!TextUtils.isEmpty(settingFileClientId)) {
            dcid = settingFileClientId;
            Logger.debug("setting file dcid is " + dcid);
        } else {
            dcid = readClientIdFromSdcard(context);
            if (!TextUtils.isEmpty(dcid)) {
                Logger.debug("local file dcid is " + dcid);
                saveClientIdToSettings(context, dcid);
            } else {
                // Only this branch creates a fresh id, and it is stored in both places so the next
                // call finds it in Settings.System first.
                dcid = generateFallbackClientId(context);
                saveClientIdToSdcard(dcid);
                saveClientIdToSettings(context, dcid);
            }
        }
        return dcid;
    }

    private static void saveClientIdToSettings(Context context, String clientId) {
        Settings.System.putString(context.getContentResolver(), settingKey, clientId);
    }

    private static String generateFallbackClientId(Context context) {
        StringBuilder sb = new StringBuilder();

        String imei = getImei(context);

        // Without an IMEI, a 15-digit string built from build-field lengths and random digits
        // takes its place.
        if (TextUtils.isEmpty(imei)) {
            imei = buildDeviceInfoString();
        }

        //加上ANDROID_ID
        sb.append(imei)
                .append(getAndroidId(context))
                .append(UUID.randomUUID().toString())
                .append((int) (System.currentTimeMillis() % Integer.parseInt(randomDigits(4))));
        // A random UUID and a time-based number go into the hash, so unlike generateClientId this
        // value differs on every call. The divisor from randomDigits(4) is between 1111 and 9999
        // and never zero; for example, a clock reading of 1000000 modulo 5372 adds 808.
        return DigestUtil.md5(sb.toString());
    }

    private static String buildDeviceInfoString() {
        StringBuilder sb = new StringBuilder();
        // Each of the 12 build fields adds one digit for its length and randomDigits(3) adds
        // three, giving 15 digits; a 7-character BOARD adds 7 and a 12-character MODEL adds 2.
        sb.append(reduceToDigit(Build.BOARD.length()))//主板
                .append(reduceToDigit(Build.BOOTLOADER.length()))
                .append(reduceToDigit(Build.BRAND.length())) //Android系统定制商
                .append(reduceToDigit(Build.CPU_ABI.length()))
                .append(reduceToDigit(Build.DEVICE.length())) //驱动名
                .append(reduceToDigit(Build.DISPLAY.length()))
                .append(reduceToDigit(Build.HARDWARE.length()))
                .append(reduceToDigit(Build.MANUFACTURER.length())) //硬件制造商
                .append(reduceToDigit(Build.MODEL.length()))
                .append(reduceToDigit(Build.PRODUCT.length()))
                .append(reduceToDigit(Build.CPU_ABI2.length()))
                .append(reduceToDigit(Build.ID.length()))
                .append(randomDigits(3));
        return sb.toString();
    }

    private static int reduceToDigit(int length) {
        // Lengths 0 to 9 pass through and longer ones keep their last digit, so 12 gives 2 and 20
        // gives 0.
        return (length < 10 || length == 0) ? length : length % 10;
    }

    private static String randomDigits(int n) {
        StringBuilder sBuilder = new StringBuilder();
        Random rnd = new Random();
        for (int i = 0; i < n; i++) {
            // nextInt(9)+1 yields 1 to 9, so no digit is ever 0.
            sBuilder.append(rnd.nextInt(9) + 1);
        }
        return sBuilder.toString();
    }

    public static String getImei(Context ctx) {
        try {
            TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr != null) {
                // Any exception, such as one from a missing phone-state permission, is logged and
                // becomes null.
                return telMgr.getDeviceId();
            }
        } catch (Exception exception) {
            Logger.error("Read IMEI failed: %s", exception);
        }
        return null;
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //获取系统版本信息
    public static String getOsVersion() {
        return "Android_" + Build.VERSION.RELEASE;
    }

    //获取手机型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * get device SSID
     *
     * @param context context
     * @return the device SSID, if there is no connection info, return "clientID" + "WIFI"
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";
        if (context == null) {
            return ssid;
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            return ssid;
        }
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo != null) {
            // Drops the first and last character of the reported SSID, so Office wrapped in double
            // quotes becomes Office; the client-id fallback applies only when there is no
            // connection info.
            ssid = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
        } else {
            ssid = getClientId(context) + "WIFI";
        }
        return ssid;
    }

}
