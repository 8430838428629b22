/*
 * Builds signed request headers. buildHeaders collects identity values from the app's manifest
 * meta-data and package info, and a fresh timestamp. sign then computes an MD5 digest over the
 * compacted body, app id, app key and that timestamp, and toHex turns it into the sign header.
 */
package com.galdarix.library.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.library.util.PackageUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 构建Header
 */
public class HeaderBuilder {
	/**
	 * Manifest meta-data names that buildHeaders reads through PackageUtils.getMetaValue.
	 */
	public static final String APP_KEY_NAME = "APP_KEY";
	public static final String APP_ID_KEY = "APP_ID";

	/**
	 * Sent unchanged as the timezone and language headers.
	 */
	public static final String DEFAULT_TIMEZONE = "+8";
	public static final String DEFAULT_LANGUAGE = "zh-cn";

	/**
	 * 根据body构建header
	 */
	private Map<String, String> buildHeaders(Context context, String body) {
		// The same value feeds both the signature and the timestamp header, so the two always
		// agree.
		String timeStamp = "" + System.currentTimeMillis();
		String appId = PackageUtils.getMetaValue(context, APP_ID_KEY);
		String appKey = PackageUtils.getMetaValue(context, APP_KEY_NAME);
		String appVersion = PackageUtils.getVersionName(context, context.getPackageName());
		// currentCompactTime gives 17 characters, and the fixed suffix adds six, making a
		// 23-character id.
		String sequenceId = PackageUtils.currentCompactTime()+"000009";

		// Missing values only log a warning; signing goes ahead with whatever getMetaValue
		// returned.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			Log.w("okhttp ProtocolBase", "appid or appkey is null, setup it!");
		}

		String sign = sign(appId, appKey,timeStamp, body);

		Map<String, String> headers = new HashMap<>();

		headers.put("appId", appId);
		headers.put("appVersion", appVersion);
		headers.put("sequenceId", sequenceId);
		headers.put("sign", sign);
		headers.put("language", DEFAULT_LANGUAGE);
		headers.put("timestamp", timeStamp);
		headers.put("timezone", DEFAULT_TIMEZONE);
		headers.put("Content-type", "application/json");
		return headers;
	}

	private String sign(String appId, String appKey, String timeStamp, String body) {
		// Surrounding blanks and every double quote are stripped from the key before it is signed.
		appKey = appKey.trim().replaceAll("\"", "");
		if (body != null) {
			body = body.trim();
		}
		// Every space, tab, CR and LF is removed, even inside JSON strings, so {"a": 1} is signed
		// as {"a":1}.
		if (!body.equals("")) {
			body = body.replaceAll(" ", "");
			body = body.replaceAll("\t", "");
			body = body.replaceAll("\r", "");
			body = body.replaceAll("\n", "");
		}
		StringBuffer sb = new StringBuffer();
		// Concatenation order is body, appId, appKey, timestamp; changing it changes every
		// signature.
		sb.append(body).append(appId).append(appKey).append(timeStamp);

		byte[] digestValue = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digestValue = digest.digest(sb.toString().getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
		return toHex(digestValue);
	}

	private String toHex(byte buffer[]) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < buffer.length; i++) {
			// High nibble first, then the low nibble. For example, byte -1 (0xff) masks to 0xf0
			// and shifts to 15, giving 'f', and its low nibble gives another 'f'.
			sb.append(String.valueOf("0123456789abcdef".charAt((buffer[i] & 0xf0) >> 4)));
			sb.append(String.valueOf("0123456789abcdef".charAt(buffer[i] & 0xf)));
		}
		return sb.toString();
	}

}
