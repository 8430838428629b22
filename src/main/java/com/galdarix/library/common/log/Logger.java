package com.galdarix.library.common.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The SDK's logger: printf-style messages written to the Android log under one tag, filtered by
 * a level that the SDK's log setting changes (uSDKManager.initLog).
 */
public final class Logger {
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;
    public static final int LEVEL_NONE = 4;

    private static final String TAG = "uSDK";
    /** Messages below this level are dropped; read directly by the SDK's selectors. */
    public static volatile int level = LEVEL_ERROR;
    /** The SDK version written with the log; the SDK sets it at start. */
    public static volatile String sdkVersion = "";

    private Logger() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version == null ? "" : version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void debug(String format, Object... args) {
        print(LEVEL_DEBUG, format, args);
    }

    public static void d(String format, Object... args) {
        print(LEVEL_DEBUG, format, args);
    }

    public static void log(String format, Object... args) {
        print(LEVEL_DEBUG, format, args);
    }

    public static void info(String format, Object... args) {
        print(LEVEL_INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        print(LEVEL_WARN, format, args);
    }

    public static void error(String format, Object... args) {
        print(LEVEL_ERROR, format, args);
    }

    private static void print(int msgLevel, String format, Object... args) {
        if (msgLevel < level) {
            return;
        }
        String msg = format(format, args);
        Throwable tr = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        switch (msgLevel) {
            case LEVEL_DEBUG:
                Log.d(TAG, msg, tr);
                break;
            case LEVEL_INFO:
                Log.i(TAG, msg, tr);
                break;
            case LEVEL_WARN:
                Log.w(TAG, msg, tr);
                break;
            default:
                Log.e(TAG, msg, tr);
                break;
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
