/*
 * Static network helpers: they classify the current connection, launch a ping, check connectivity,
 * and parse a query string into a key/value map. parseUrlQuery first cuts the query out of the URL
 * with extractQuery, then splits it the same way parseParams does.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具
 * 
 */
public class NetworkUtils {

	/**
	 * 得到网络类型 TYPE_MOBILE/TYPE_WIFI/NO
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkType(Context context) {
		String netType = "NO";
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi-only device has no mobile network info.
		NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobile = mobileInfo == null ? null : mobileInfo.getState();

		State wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();

		// Wi-Fi is checked after mobile, so when both are connected or connecting the result is
		// "TYPE_WIFI". Any other state leaves "NO".
		if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
			netType = "TYPE_MOBILE";
		}
		if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
			netType = "TYPE_WIFI";
		}

		return netType;
	}

	/**
	 * ping测试
	 * 
	 * @param context
	 */
	public static void pingBaidu(Context context) {
		try {
			// Starts the ping process and returns at once; its output and exit code are not read.
			Runtime runtime = Runtime.getRuntime();
			// -c 发送次数，-w 超时时间，IP或域名
			runtime.exec("ping -c 3 -w 100 www.baidu.com");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String extractQuery(String url) {
		url = url.trim().toLowerCase();//去除字符串两端空白并转为小写
		String[] s = url.split("[?]");
		if (url.length() > 1 && s.length > 1 && s[1] != null) {
			return s[1];
		}
		return null;
	}

	public static Map<String, String> parseParams(String params) {
		Map<String, String> par = new HashMap<String, String>();
		// Later duplicates overwrite earlier ones. A key without a value maps to "", empty
		// segments are skipped, and text after a second '=' is dropped. For example,
		// "a=1&b&&c=3=4" gives a→1, b→"", c→3; "b=" also maps b to "", because split drops
		// trailing empty strings.
		String[] all = params.split("[&]");
		for (int i = 0; i < all.length; i++) {
			String[] item = all[i].split("[=]");
			if (item.length > 1) {
				par.put(item[0], item[1]);
			} else {
				if (!"".equals(item[0])) {
					par.put(item[0], "");
				}
			}
		}
		return par;
	}

	/**
	 * 将url里面的参数解析为map
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> parseUrlQuery(String url) {
		Map<String, String> par = new HashMap<String, String>();
		String query = extractQuery(url);
		// A URL with no query yields an empty map, never null.
		if (query != null) {
			String[] all = query.split("[&]");
			for (int i = 0; i < all.length; i++) {
				String[] item = all[i].split("[=]");
				if (item.length > 1) {
					par.put(item[0], item[1]);
				} else {
					if (!"".equals(item[0])) {
						par.put(item[0], "");
					}
				}
			}
		}
		return par;
	}

	/**
	 * 网络是否可用: whether any network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = connMgr == null ? null : connMgr.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
