/*
 * Formats the current time, or a given epoch-millisecond value, with fixed patterns in the default
 * locale and time zone, and wraps Thread.sleep with a status code. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.galdarix.library.common.util;

import com.galdarix.library.common.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    
    private static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String COMPACT_DATE_TIME_PATTERN = "yyyyMMddHHmmss";

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN, Locale.getDefault());
        return formatter.format(new Date());
    }
    
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return formatter.format(new Date());
    }
    
    /**
     * 格式化时间
     * 
     * @param millis 时间毫秒
     * @return 格式化后的时间
     */
    public static String formatCompactTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat(COMPACT_DATE_TIME_PATTERN, Locale.getDefault());
        // The long is boxed and read by format(Object) as epoch milliseconds, giving 14 digits
        // from year to second with no separators.
        return formatter.format(millis);
    }
    
    public static int sleep(long millis) {
        int ret = 0;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger.error("TimeUtil sleep error:%s", e.getMessage());
            ret = -1;
        }
        // 0 after a full sleep, -1 if the sleep was interrupted; callers learn of an interrupt
        // only through this value.
        return ret;
    }
}
