/*
 * Encrypts a batch of analytics bytes, posts it to the log server and reports the outcome as an
 * AppState. sendLog checks the network, stamps the send time and adds the aid, cmd and secretKey
 * headers through putHeaders. It then encrypts with the user's secret key and a key length taken
 * from cmd, and grades the response.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.uAnalytics.model.AppState;
import com.galdarix.uhome.uAnalytics.model.UserInfo2;
import com.galdarix.uhome.uAnalytics.networkfactory.HttpRequest;
import com.galdarix.uhome.uAnalytics.networkfactory.HttpResponse;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;
import com.galdarix.uhome.usdk.encode.NativeUtil;

import java.util.HashMap;

public class LogUploader {

	public static AppState sendLog(Context context, byte[] data, UserInfo2 userInfo) {
		// Only the no-network branch sets a message; every other outcome is signalled by the
		// success flag alone.
		AppState state;
		if (!CommonUtil.isNetworkAvailable(context)) {
			state = new AppState();
			state.setSuccess(false);
			state.setMessage("network error!");
		} else {
			AnalyticsManager.recordSendTime(context);
			String logServerUrl = "http://logserver.example:6050";
			String logServerInterface = "/logserver/v3/usdklog";
			HttpRequest request = new HttpRequest(logServerUrl);

			// 添加报文头并编码
			putHeaders(request, context, userInfo);
			request.setMethod(1);
			// cmd must be a decimal integer string, so "16" gives a key length of 16; any other
			// text makes parseInt throw NumberFormatException out of sendLog.
			int keyLength = Integer.parseInt(userInfo.getCmd());
			byte[] encryptData = NativeUtil.getInstance().encrypt(data, userInfo.getSecretKey(), keyLength);
			HttpResponse httpResponse = request.execute(logServerInterface, "application/octet-stream;charset=utf-8",
					encryptData);
			state = new AppState();
			// Success starts true and is cleared for a null response, a status other than 200, or
			// an empty body, checked in that order.
			state.setSuccess(true);
			if (httpResponse == null) {
				state.setSuccess(false);
				Logger.warn("httpResponse is null");
			} else if (200 != httpResponse.getStatusCode()) {
				// 按需处理非法返回消息
				state.setSuccess(false);
				Logger.warn("httpResponse is not 200");
			} else if (httpResponse.getBody() == null || httpResponse.getBody().length == 0) {
				state.setSuccess(false);
				Logger.warn("httpResponse body is null");
			}
		}
		return state;
	}

	private static void putHeaders(HttpRequest httpRequest, Context appContext, UserInfo2 userInfo) {
		// This map copies the request headers only to build the debug log line.
		HashMap<String, String> header = new HashMap<String, String>();
		httpRequest.addHeader("aid", CommonUtil.getMetaDataValue(appContext, "U_ANALYTICS_APPID"));
		header.put("aid", CommonUtil.getMetaDataValue(appContext, "U_ANALYTICS_APPID"));

		httpRequest.addHeader("cmd", userInfo.getCmd());
		header.put("cmd", userInfo.getCmd());

		httpRequest.addHeader("secretKey", userInfo.getSecretKey());
		// the secret key itself is kept out of the log
		header.put("secretKey", "******");
		Logger.debug("http_head : " + header);
	}
}
