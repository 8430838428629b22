/*
 * Logs a user in against the HTTPS login endpoint. On success it hands the returned access token
 * to RequestManager and saves the token and user id in preferences and in the current user. login
 * checks connectivity first and reports an HttpException instead of posting when there is no
 * network. The server reply passes through an inner callback that makes these updates before the
 * caller's callback runs, so the caller sees the new state already in place.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBase;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.NetUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserLoginService extends BaseService {

	private static final String USER_LOGIN = "/uhome/acbiz/login";

	/**
	 * Uses the same environment mapping as the other services, but over https on its own port. A
	 * mode not listed yields an empty base URL.
	 */
	@Override
	protected String getBaseUrl() {
		String baseUrl = "";
		switch(getEnvironmentMode()){
			case DEBUG:
				baseUrl = "https://203.0.113.1:7263";
				break;
			case DEVELOP:
				baseUrl = "https://203.0.113.2:7263";
				break;
			case YANSHOU:
				baseUrl = "https://203.0.113.3:7263";
				break;
			case PRODUCT:
				baseUrl = "https://uhome.example:7263";
				break;
		}
		return baseUrl;
	}

	/**
	 * 用户登录
	 *
	 * @param context
	 * @param loginId
	 * @param password
	 * @param callback
	 */
	public void login(final Context context, String loginId, String password,
	                  int accType, int loginType, String thirdpartyAppId, String thirdpartyAccessToken,
	                  Handler handler, final IUiCallback<UserIdResult> callback) {

		// When NetUtils reports "NO", the fixed code 90008 becomes an exception and no request is
		// made. That failure reaches the callback on the calling thread, before login returns.
		String netConnect = NetUtils.getNetConnect(context);
		if ("NO".equals(netConnect)){

			callback.onFailure(HttpException.buildException(null, 90008));
		}else {

			String url = getBaseUrl() + USER_LOGIN;

			JsonObject json = new JsonObject();

			json.addProperty("loginId", loginId);
			json.addProperty("password", password);
			// accType and loginType are sent as strings, so an accType of 0 becomes "0".
			json.addProperty("accType", "" + accType);
			json.addProperty("loginType", "" + loginType);
			json.addProperty("sequenceId", RequestManager.getSequenceId());
			// Third-party credentials are added only as a pair; if either one is empty, neither is
			// sent.
			if (!TextUtils.isEmpty(thirdpartyAppId) && !TextUtils.isEmpty(thirdpartyAccessToken)) {
				json.addProperty("thirdpartyAppId", thirdpartyAppId);
				json.addProperty("thirdpartyAccessToken", thirdpartyAccessToken);
			}
			TypeToken<UserIdResult> typeToken = new TypeToken<UserIdResult>() {};
			RequestManager.getInstance().post(context, url,null, json, typeToken, new IUiCallback<UserIdResult>() {
				@Override
				public void onSuccess(UserIdResult t) {
					HaierDebug.log(UserLoginService.class.getSimpleName(), "login result::" + (t == null ? null : t.toString()));
					// A null result skips every state update but is still passed to the caller's
					// onSuccess.
					if (t != null) {
						RequestManager.updateToken(t.getAccessToken());
						//更新token
						HaierPreference.getInstance(context).setToken(t.getAccessToken());
						//记录用户名userid
						HaierPreference.getInstance(context).setUserId(t.getUserId());
						// If the current air user has no UserBase yet, one is created holding only
						// the new id, so getUserBase() returns an object once login succeeds.
						if (UserManager.getInstance(context).getAirUser().getUserBase() != null){
							UserManager.getInstance(context).getAirUser().getUserBase().setId(t.getUserId());
						}else {
							UserBase userbase = new UserBase();
							userbase.setId(t.getUserId());
							UserManager.getInstance(context).getAirUser().setUserBase(userbase);
						}
					}
					callback.onSuccess(t);
				}

				@Override
				public void onFailure(BaseException error) {
					// Failures are logged and forwarded unchanged, and no stored token or id is
					// touched.
					HaierDebug.log(UserLoginService.class.getSimpleName(), "login result::" + (error == null ? null : error.toString()));
					callback.onFailure(error);
				}
			});

		}
	}

	/**
	 * Classifies a login name. Exactly 11 digits gives 1, as with "12345678901". Otherwise any '@'
	 * gives 2, as with "a@b". Anything else gives 0. matches() needs the whole string to be
	 * digits, so "123456789012" gives 0. A null or empty name throws IllegalArgumentException.
	 */
	private int loginType(String uerName) {
		if (TextUtils.isEmpty(uerName)) {
			throw new IllegalArgumentException("uerName is empty!");
		}
		int type = 0;

		Pattern pattern = Pattern.compile("[\\d]{11}");
		Matcher match = pattern.matcher(uerName);
		if (match.matches()) {
			type = 1;
		} else if (uerName.contains("@")) {
			type = 2;
		}
		return type;
	}

}
