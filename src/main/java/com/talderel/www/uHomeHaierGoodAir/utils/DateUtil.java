package com.talderel.www.uHomeHaierGoodAir.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {

    /** 按格式输出当前时间 */
    public static String getFormatCurrentTime(String pattern) {
        return getFormatDateTime(System.currentTimeMillis(), pattern);
    }

    /** 按格式输出给定的毫秒时间 */
    public static String getFormatDateTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** 按格式解析日期字符串; 无法解析时返回 null */
    public static Date getDateFromString(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
