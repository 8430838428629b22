/*
 * Debug-only wrapper around android.util.Log that tags each entry with the calling file and
 * prefixes the message with the caller's file, line and method. Each level method does nothing
 * unless AppDebugFlags.DEBUG is true. Otherwise it formats the message, takes a stack trace, lets
 * getCallerInfo copy the caller frame into the static fields fileName, lineNumber and methodName,
 * and builds the prefix from them with getCaller. Those fields are shared and overwritten by every
 * log call.
 */
package com.galdarix.diy.util;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.diy.AppDebugFlags;

import java.util.Locale;

/**
 * 日志输出工具
 */
public class Logger {

    private Logger() { }

    /**
     * When non-empty, prepended to the file name in both tag and prefix: with app- a call from
     * Foo.java is tagged app-Foo.java.
     */
    static String tagPrefix = "";
    /**
     * 判断是否开启调试
     * @return true if enable debugging
     */
    public static boolean isDebugEnabled() {
        return AppDebugFlags.DEBUG;
    }

    private static String placeholder = "Mislead";
    static String fileName;
    static int lineNumber;
    static String methodName;

    /**
     * Mark log with caller info.
     */
    private static String getCaller() {
        StringBuffer callerBuffer = new StringBuffer();
        callerBuffer.append("[(").append(fileName).append(":")
                .append(lineNumber).append(")#")
                .append(methodName).append("]");
        return callerBuffer.toString();
    }

    private static void getCallerInfo(StackTraceElement[] stackTraceElements) {
        // Frame 0 is the public level method that created the Throwable and frame 1 is its caller;
        // creating the Throwable anywhere else, such as in a helper, would shift this index.
        fileName = stackTraceElements[1].getFileName();
        if (!TextUtils.isEmpty(tagPrefix)) {
            fileName = tagPrefix + fileName;
        }
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }


    /**
     * 输出错误日志
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void error(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.e(fileName, getCaller() + message);
        }
    }

    /**
     * 输出提示信息
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void info(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.i(fileName, getCaller() + message);
        }
    }

    /**
     * 输出调试日志
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void debug(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.d(fileName, getCaller() + message);
        }
    }

    /**
     * 输出细节信息
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void verbose(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.v(fileName, getCaller() +  message);
        }
    }

    /**
     * 输出警告日志
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void warn(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.w(fileName, getCaller() + message);
        }
    }

    /**
     * 输出未知错误日志
     * @param format    日志消息
     * @param args      消息参数
     */
    public static void wtf(String format, Object ... args) {
        if (isDebugEnabled()) {
            String message = formatMessage(format, args);
            StackTraceElement[] stackTraceElement =
                    new Throwable().getStackTrace();
            getCallerInfo(stackTraceElement);
            Log.wtf(fileName, getCaller() + message);
        }
    }

    private static String formatMessage(String format, Object[] args) {
        // With no args the text is used as it is, so a literal % is fine; with args it goes
        // through String.format in the default locale, and a bad specifier throws.
        return args.length > 0 ?
                String.format(Locale.getDefault(), format, args) : format;
    }

}
