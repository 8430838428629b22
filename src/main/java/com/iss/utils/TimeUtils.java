package com.iss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the current time or a given time. */
public class TimeUtils {

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getFormatDate1() {
        return getFormatDate("yyyy-MM-dd HH:mm:ss");
    }

    /** Now, as yyyyMMddHHmmss. */
    public static String getFormatDate2() {
        return getFormatDate("yyyyMMddHHmmss");
    }

    /** Now, in the given pattern. */
    public static String getFormatDate(String pattern) {
        return getFormatTime(System.currentTimeMillis(), pattern);
    }

    public static String getFormatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
