package com.talderel.www.uHomeHaierGoodAir.utils;

import java.util.Date;

/**
 * 时间比较工具
 */
public class TimeUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 当前时间, "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatDate2() {
        return DateUtil.getFormatCurrentTime(PATTERNS[0]);
    }

    /**
     * first 是否早于 second. 时间为毫秒数或 "yyyy-MM-dd HH:mm:ss" 形式; 都解析不了时按字符串比较
     */
    public static boolean isBefore(String first, String second) {
        long a = toMillis(first);
        long b = toMillis(second);
        if (a >= 0 && b >= 0) {
            return a < b;
        }
        return String.valueOf(first).compareTo(String.valueOf(second)) < 0;
    }

    private static long toMillis(String time) {
        if (time == null) {
            return -1;
        }
        String text = time.trim();
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : PATTERNS) {
            Date date = DateUtil.getDateFromString(text, pattern);
            if (date != null) {
                return date.getTime();
            }
        }
        return -1;
    }
}
