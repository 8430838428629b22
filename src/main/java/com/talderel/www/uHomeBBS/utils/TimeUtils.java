package com.talderel.www.uHomeBBS.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

	/** 按给定格式返回当前时间 */
	public static String getFormatDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getFormatDate1() {
		return getFormatDate("yyyy-MM-dd HH:mm:ss");
	}
}
