/*
 * Gathers static helpers for the analytics code: permission and network checks, network-type
 * naming, stored policy flags read through SharedStore, package version and manifest meta-data
 * lookups, and stack-trace text. Apart from the permission-name fields and the network-type table,
 * the only shared state is the SharedStore singleton, and most methods take the Context they read
 * from.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.permissions.PermissionManager;
import com.galdarix.uhome.uAnalytics.model.GlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提供各种通用工具方法
 */
public class CommonUtil {

	public static String readPhoneStatePermission = "android.permission.READ_PHONE_STATE";

	public static String internetPermission = "android.permission.INTERNET";

	/**
	 * 网络类型
	 */
	private static String[] NETWORK_TYPES = { "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT",
			"HSDPA", "HSUPA", "HSPA", "iDen", "EVDO_B", "LTE", "eHRPD", "HSPA+", "GSM", "TD_SCDMA", "IWLAN" };

	/**
	 * 判断是否存在某一权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		// Asks the package manager about this app's own package; any status other than granted
		// yields false.
		PackageManager pm = context.getPackageManager();
		int status = pm.checkPermission(permission, context.getPackageName());
		if (status == PackageManager.PERMISSION_GRANTED)
			return true;
		else
			return false;
	}

	public static String getSdkVersion(Context cxt) {
		return SharedStore.getInstance(cxt).getString("u_sdk_ver", "");
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True only with the INTERNET permission and an active network that reports itself
		// available; each failure is logged only when GlobalConfig.enabled is set.
		if (hasPermission(context, internetPermission)) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			} else if (GlobalConfig.enabled)
				Logger.error("Network error");
		} else if (GlobalConfig.enabled)
			Logger.error("lost----> android.permission.INTERNET");
		return false;
	}

	/**
	 * @return 当前的时间截，精确到毫秒
	 */
	public static String getCurrentTimestamp() {
		Date currentTime = new Date();
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
		// the pattern gives local time to the millisecond.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String dateString = formatter.format(currentTime);

		return dateString;
	}

	/**
	 * 获取系统版本信息
	 */
	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 判断是否具有相应系统级权限， READ_PHONE_STATE
	 */
	public static boolean hasPhoneStatePermission(Context context) {
		return PermissionManager.getInstance().isPermissionGranted(context, readPhoneStatePermission).success;
	}

	public static int getReportPolicy(Context instance) {
		// Falls back to policy 1 when nothing was stored.
		return SharedStore.getInstance(instance).getInt("local_report_policy", 1);
	}

	public static Boolean isExceptionReportEnabled(Context context) {
		// Falls back to true, so exception reporting stays on until a false value is stored.
		return SharedStore.getInstance(context).getBoolean("local_set_exception", true);
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Mobile networks are named from the telephony table, Wi-Fi as "WIFI", any other type by
		// its system type name, and no active network as "UNKNOWN".
		String res = "UNKNOWN";
		if (netInfo == null) {
			res = "UNKNOWN";
		} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			res = getMobileNetworkType(context);
		} else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

			res = "WIFI";
		} else {
			res = netInfo.getTypeName();
		}
		return res;

	}

	private static String getMobileNetworkType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = tm.getNetworkType();
		// The range check keeps negative codes, and codes of 19 or more, from indexing past the
		// table; they map to "UNKNOWN".
		if (networkType >= 0 && networkType < NETWORK_TYPES.length) {
			return NETWORK_TYPES[networkType];
		}
		return "UNKNOWN";
	}

	public static String getStackTrace(Throwable aThrowable) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		aThrowable.printStackTrace(out);
		// Closing the writer flushes its buffered text into bos before toString reads it; the
		// bytes are decoded with the platform default charset.
		out.close();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toString();
	}

	/**
	 * get version code
	 */
	public static int getVersionCode(Context context, String packageName) {
		// Returns 0 when the context is null or the package is unknown; an empty or null
		// packageName means this app's own package.
		int versionCode = 0;

		if (context != null) {
			PackageManager pm = context.getPackageManager();

			try {
				if (TextUtils.isEmpty(packageName))
					packageName = context.getPackageName();

				PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
				versionCode = pInfo.versionCode;
			} catch (NameNotFoundException e) {

			}
		}

		return versionCode;
	}

	public static String getTopActivityName(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String topActivity = null;
		// Without GET_TASKS the result stays null; with it, only one running task is requested and
		// its top activity's short class name is returned.
		if (hasPermission(context, "android.permission.GET_TASKS")) {
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = mActivityManager.getRunningTasks(1);
			topActivity = runningTaskInfo.get(0).topActivity.getShortClassName();
		}

		return topActivity;
	}

	public static String getVersionName(Context context, String packageName) {
		// The "0.0.0" default survives only a failed package lookup; otherwise the package's own
		// version name is returned as it is.
		String versionName = "0.0.0";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		} catch (NameNotFoundException e) {

		}
		return versionName;
	}

	public static Bundle getAppMetaData(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo pInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return pInfo.metaData;
		} catch (NameNotFoundException e) {

		}
		return null;
	}

	public static String getMetaDataValue(Context context, String key) {
		String appId = "";
		Bundle appMetaData = getAppMetaData(context);
		if (appMetaData != null) {
			// Concatenating with an empty string turns any value into text, so a numeric entry
			// 1001 becomes "1001" and a missing key becomes the text "null"; only a null bundle
			// leaves the empty result.
			appId = appMetaData.get(key) + "";
		}
		return appId;
	}

}
