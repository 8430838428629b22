/*
 * Reads device and carrier details from Android system services and Build fields for analytics
 * records. Each lookup stands alone and reads from the Context it is given, apart from the model
 * and brand getters, which read Build directly.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.StringUtil;

/**
 * 设备信息工具类
 */
public final class DeviceInfo {

	/**
	 * 获取当前设备的IMEI
	 */
	public static String getImei(Context context) {

		// Any exception from the telephony service, such as a denied permission, is logged and
		// null is returned.
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				imei = telephonyManager.getDeviceId();
			}

		} catch (Exception e) {
			Logger.error("Read IMEI failed :" + e);
		}

		return imei;
	}

	/**
	 * 获取手机运营商名字，如电信、移动、联通
	 */
	public static String getOperatorName(Context context) {
		if (context == null)
			return "UNKNOWN";
		if (!CommonUtil.hasPhoneStatePermission(context)) {
			return "UNKNOWN";
		}
		// The name stays "UNKNOWN" for a null context, a missing phone-state permission, a blank
		// subscriber ID, or a prefix outside the four matched below, which map onto three names.
		String operatorName = "UNKNOWN";
		TelephonyManager telManager = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE));
		String operator = telManager.getSubscriberId();
		if (StringUtil.isBlank(operator)) {
			operatorName = "UNKNOWN";
		} else {
			if (operator.startsWith("46000") || operator.startsWith("46002")) {
				operatorName = "中国移动";
			} else if (operator.startsWith("46001")) {
				operatorName = "中国联通";
			} else if (operator.startsWith("46003")) {
				operatorName = "中国电信";
			}
		}
		return operatorName;

	}

	public static String getMacAddress(Context context) {
		WifiManager wifiManager;
		String deviceId = null;
		// A null context gives null; a missing Wi-Fi manager or missing connection info gives a
		// fixed placeholder string instead.
		if (context == null) {
			return null;
		}
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			deviceId = "000000000000";
		} else {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				deviceId = wifiInfo.getMacAddress();
			} else {
				deviceId = "000000000000";
			}
		}
		return deviceId;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceBrand() {
		String brand = Build.BRAND;
		return brand;
	}
}
