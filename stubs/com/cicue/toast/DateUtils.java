// Stand-in for com.cicue.toast.DateUtils (an unserved utility jar): the current time as text,
// and the difference between two times given as text. Only the members the code calls.
package com.cicue.toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /** Units of the difference methods, as the callers use them. */
    private static final int MINUTES = 1;
    private static final int HOURS = 2;
    private static final int SECONDS = 3;

    private DateUtils() {
    }

    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String formatNow(String format) {
        return getCurrentTime(format);
    }

    public static String now(String format) {
        return getCurrentTime(format);
    }

    public static String getCurrentDate(String format) {
        return getCurrentTime(format);
    }

    /**
     * first minus second, both in the given format, in the unit given (1 minutes, 2 hours,
     * 3 seconds, any other value days); 0 when either cannot be read.
     */
    public static long getTimeDiff(String first, String second, String format, int unit) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        long millis;
        try {
            millis = sdf.parse(first).getTime() - sdf.parse(second).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        switch (unit) {
            case MINUTES:
                return millis / 60000L;
            case HOURS:
                return millis / 3600000L;
            case SECONDS:
                return millis / 1000L;
            default:
                return millis / 86400000L;
        }
    }

    public static long getTimeDifference(String first, String second, String format, int unit) {
        return getTimeDiff(first, second, format, unit);
    }

    public static long between(String first, String second, String format, int unit) {
        return getTimeDiff(first, second, format, unit);
    }

    public static long diff(String first, String second, String format, int unit) {
        return getTimeDiff(first, second, format, unit);
    }

    /** Days from the second date to the first, both as yyyy-MM-dd; 0 when either cannot be read. */
    public static long daysBetween(String first, String second) {
        return getTimeDiff(first, second, "yyyy-MM-dd", 0);
    }
}
