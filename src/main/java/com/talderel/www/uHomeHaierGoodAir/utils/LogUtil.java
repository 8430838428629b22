package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's log calls, written to the system log (LogService saves that log to files for the
 * upload screen).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "AirDevice";

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag(tag), text(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void logErrorMessage(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void logErrorDetail(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), text(msg));
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void log(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void print(String tag, String msg) {
        logInfo(tag, msg);
    }

    /** A user step worth keeping in the uploaded log, tagged with the screen that took it. */
    public static void record(Context context, String msg) {
        logInfo(context == null ? "record" : context.getClass().getSimpleName(), msg);
    }
}
