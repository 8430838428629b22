/*
 * Static helpers that query the app's own PackageManager entry and the clock: a permission check,
 * formatted current times, version code and name, and manifest meta-data values. The version and
 * meta-data lookups catch NameNotFoundException and return a default (0, "0.0.0" or null) instead
 * of throwing.
 */
package com.galdarix.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PackageUtils {

	public static boolean hasPermission(Context ctx, String strPermission) {

		// True only when the permission is granted to this app's own package.
		return ctx.getPackageManager().checkPermission(strPermission, ctx.getPackageName()) == android.content.pm.PackageManager.PERMISSION_GRANTED;
	}

	public static String currentDateTime() {
		Date date = new Date();
		// A new formatter is made per call, so none is shared between calls; times use the
		// device's default time zone.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
		return sd.format(date);
	}

	public static String currentCompactTime() {
		Date date = new Date();
		// Digits only, 17 characters; for example, a time of 14:05:09.007 contributes 140509007 as
		// the last nine.
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
		return sd.format(date);
	}

	/**
	 * @return 返回versionCode，获取失败时返回0
	 */
	public static int getVersionCode(Context context, String packageName) {
		// Stays 0 when context is null or the package is not found.
		int code = 0;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(
						TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName, 0);
				code = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {

			}
		}

		return code;

	}

	/**
	 * @return 返回versionName，获取失败时返回0.0.0
	 */
	public static String getVersionName(Context context, String packageName) {
		String name = "0.0.0";
		// Unlike getVersionCode, there is no null check on context, and packageName is used
		// exactly as given.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			name = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return name;
	}

	public static Bundle getMetaData(Context context) {
		PackageManager pm = context.getPackageManager();
		Bundle metaData = null;
		try {
			// GET_META_DATA is required, or metaData is left unfilled; the result is null when the
			// lookup fails.
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			metaData = info.metaData;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return metaData;
	}

	public static String getMetaValue(Context context, String key) {
		String value = "";
		Bundle metaData = getMetaData(context);
		if (metaData != null) {
			Object obj = metaData.get(key);
			// Absent keys give an empty string; a value stored as a non-String type, such as a
			// number, fails this cast.
			value = obj == null ? "" : (String) obj;
		}

		return value;
	}

}
