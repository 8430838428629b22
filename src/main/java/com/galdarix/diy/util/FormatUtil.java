package com.galdarix.diy.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormatUtil {

    private static final String DATE_PATTERN_CN = "yyyy年MM月dd日";
    private static final String DATETIME_PATTERN_CN = "yyyy年MM月dd日 HH:mm:ss";
    private static final String DATE_PATTERN_ISO  = "yyyy-MM-dd";

    /**
     * One DateFormat per thread, because SimpleDateFormat keeps mutable state and must not be
     * shared across threads.
     */
    private static final ThreadLocal<DateFormat> FORMAT_CACHE = new ThreadLocal<>();

    /**
     * The cached instance is re-patterned on every call, so the returned format must be used right
     * away, before another call on the same thread changes its pattern.
     */
    private static DateFormat sharedFormat(String pattern) {
        DateFormat format = FORMAT_CACHE.get();
        if (format == null) {
            format = SimpleDateFormat.getInstance();
            FORMAT_CACHE.set(format);
        }
        // applyPattern is only called on SimpleDateFormat; any other DateFormat keeps its default
        // pattern.
        if (format instanceof SimpleDateFormat) {
            ((SimpleDateFormat) format).applyPattern(pattern);
        }
        return format;
    }

    /**
     * 日期格式化为中文输出
     * @param date          日期
     * @return              格式化后的日期字符串
     */
    public static String formatDate(long date) {
        // date is epoch milliseconds; the output uses the default time zone.
        return sharedFormat(DATE_PATTERN_CN).format(new Date(date));
    }

    /**
     * 日期格式化为中文输出
     * @param date          日期时间
     * @return              格式化后的日期时间字符串
     */
    public static String formatDateTime(long date) {
        return sharedFormat(DATETIME_PATTERN_CN).format(new Date(date));
    }

    /**
     * 日期格式化为ISO8601输出
     * @param date          日期
     * @return              ISO8601格式日期时间字符串
     */
    public static String formatIsoDate(long date) {
        return sharedFormat(DATE_PATTERN_ISO).format(new Date(date));
    }

    /**
     * 删除指定下标范围内的元素.
     * @param list      列表
     * @param start     起始下标
     * @param length    删除个数
     * @see List#subList(int, int)
     */
    public static void removeRange(List list, int start, int length) {
        // subList is a view, so clearing it removes the elements from list itself. It throws
        // IndexOutOfBoundsException if start + length is past the end; for example, size 5, start
        // 3, length 3 gives end 6 and throws.
        List<Object> sublist = list.subList(start, start + length);
        sublist.clear();
    }

    /**
     * 将指定位置的元素对象替换为对应的元素对象, 或在列表末尾添加该元素.
     *
     * @param list      列表
     * @param i         指定位置
     * @param t         元素
     */
    public static <E> void setOrAdd(List<E> list, int i, E t) {
        if (list != null) {
            // Any index at or past the end appends, so setOrAdd(list, 10, x) on a 3-element list
            // puts x at index 3. A null list is ignored.
            if (i >= list.size()) {
                list.add(t);
            } else {
                list.set(i, t);
            }
        }
    }

    /**
     * 将List集合转换为ArrayList.
     *
     * @param list      列表对象
     * @return  如果List本身就是一个ArrayList, 则不做类型转换, 否则创建一个新的ArrayList,
     *          并将原List中所有元素对象添加到新的ArrayList中
     * @see ArrayList#addAll(java.util.Collection)
     */
    public static <E> ArrayList<E> toArrayList(List<E> list) {
        // 如果List本身就是一个ArrayList, 则不作处理
        ArrayList<E> rlist;
        // An ArrayList argument is returned as the same object, so later changes to the result
        // also change the caller's list.
        if (list instanceof ArrayList) {
            rlist = (ArrayList) list;
        } else {
            // 创建新的ArrayList对象, 并将List中的对象加入到新的ArrayList中
            rlist = new ArrayList<>();
            rlist.addAll(list);
        }
        return rlist;
    }

    /**
     * 将指定单精度浮点数格式化成字符串
     * @param value         实数
     * @return              格式化后的字符串(保留两位小数)
     */
    public static String formatFloat(Float value) {
        // Rounds to two decimals in the default locale, so the decimal separator can differ
        // between devices; for example, 3.14159f gives "3.14".
        return value == null ? null : String.format(Locale.getDefault(), "%.2f", value);
    }

}
