/*
 * Turns an error key from the server or the app into a user-facing message. getErrorInfo maps each
 * key to a string resource, and some keys, plus every unknown key, get the key itself formatted
 * into the message. For the token codes it also reads the stored login date, then either starts an
 * asynchronous token refresh or wipes the stored user data and opens the login screen. The message
 * is kept in a static field that is shared by all calls and also written later by the refresh
 * handler.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cicue.toast.DateUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.login.TokenManager;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public enum ManagerError {
	OK,FAIL,TOKEN_INVALID;

	/**
	 * Holds the last message produced. getErrorInfo returns this value as it stands at return
	 * time, and the refresh handler overwrites it when its reply arrives.
	 */
	static String result="";

	public static String getErrorInfo(final Context context, String key) {

		// A null context returns this fixed text before the switch. A null key would throw
		// NullPointerException at the switch on String.
		if (context == null) {
			return "请求错误,请稍后重试";
		}
		switch (key) {
		case "00000":
		case "ERROR_OK":
			result = context.getResources().getString(R.string.error_0000);
			break;
		case "90007":
		case "00011":
			result=context.getResources().getString(R.string.net_timeout);
			break;
		case "90008":
			result = context.getResources().getString(R.string.network_connection_failed);
			break;
		case "90003":
		case "90004":
		case "90005":
		case "90009":
		case "90010":
		case "90011":
		case "90014":
			// The key is formatted into net_error, so for example "90009" appears inside the shown
			// text.
			result = context.getResources().getString(R.string.net_error,key);
			break;
		case "20020":
		case "20021":
			result = "设备绑定失败--设备已被绑定";
			break;
		// token invalid: refresh it if the stored date is at least 10 days old, otherwise go to login
		case "21015":
		case "21016":
		case "21018":
		case "21019":
			try {

				// Any exception in this block, including one from parsing a date, lands in the
				// catch, which sets token_invalide but neither refreshes nor clears the login.
				String toDay = DateUtils.getCurrentDate("yyyy-MM-dd");
				AppPreferences perference = AppPreferences.getInstance(context);
				String loginTime = perference.getLoginTime();
				long intervalDays = DateUtils.daysBetween(toDay, loginTime);
				if (!loginTime.isEmpty()) {
					// With intervalDays 12 the token is refreshed, and with 3 the login is
					// cleared; the boundary value 10 also refreshes.
					if (intervalDays >= 10) {
						// On the refresh path the message returned at once is net_timeout, while
						// the refresh finishes later in the handler.
						result = context.getResources().getString(R.string.net_timeout);
						refreshToken(context);
					} else {
						result = context.getResources().getString(R.string.token_invalide);
						clearLogin(context);
					}
				} else {
					result = context.getResources().getString(R.string.token_invalide);
					clearLogin(context);
				}

			} catch (Exception e) {
				result = context.getResources().getString(R.string.token_invalide);
			}
			break;

		case "21014":
			result = context.getResources().getString(R.string.logout_error);
			break;
		case "22101":
		case "22821":
			result = context.getResources().getString(R.string.error_22101);
			break;
		case "22104":
		case "22105":
		case "22106":
		case "22803":
			result = context.getResources().getString(R.string.error_22106);
			break;

		case "22109":
		case "22820":
			result = context.getResources().getString(R.string.error_22109);
			break;
		case "22250":
		case "22805":
			result = context.getResources().getString(R.string.error_22250);
			break;
		case "22251":
			result = context.getResources().getString(R.string.error_22251);
			break;
			case "22823":
				result = context.getResources().getString(R.string.error_22823);
				break;

		case "ERROR_DOUBLE_CLASS_NAME":
			result = context.getResources().getString(R.string.error_double_class_name);
			break;
		case "ERROR_DEVS_NULL":
			result = context.getResources().getString(R.string.error_no_device);
			break;
		case "ERROR_DEV_BIND_END":
			result = context.getResources().getString(R.string.error_bind_device);
			break;
		case "ERROR_ALL_NUMBER":
			result = context.getResources().getString(R.string.error_all_number);
			break;
		case "ERROR_CONFLICT_WITH_SL":
			result = context.getResources().getString(R.string.string_time_sleep_conflict);
			break;
		// context.getString gives the same result as the getResources().getString calls above.
		case"34048":
			result=context.getString(R.string.smart_scene_exists_in_this_room);
			break;
			case"34045":
				result=context.getString(R.string.name_contains_invalid_character);
				break;
			case"34051":
				result=context.getString(R.string.sleep_curve_not_open);
				break;
			case "34052":
				result=context.getString(R.string.string_conflict_with_timed_shutdown_setting_cannot_save);
				break;
			case "34053":
				result=context.getString(R.string.string_unable_start_appointment_scenario_setting);
				break;
			case "G20904":
				result=context.getString(R.string.string_device_has_been_ound);
				break;
			case "G20908":
				result=context.getString(R.string.string_device_not_connected_server);
				break;
		default:{
			// An unknown key is formatted into request_error so the user sees the raw code.
			result = context.getResources().getString(R.string.request_error,key);
		}
			break;
		}

		return result;

	}


	/**
	 * Releases the UserManager and wipes the stored data before launching the login screen, so the
	 * new screen starts with no saved user. FLAG_ACTIVITY_NEW_TASK is required because the context
	 * may not be an Activity.
	 */
	private static void clearLogin(Context context) {
		UserManager.getInstance(context).release();
		clearUserInfo(context);
		Intent intent = new Intent();
		intent.setAction("com.haieruhom.ACTION.login");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void refreshToken(final Context context) {

		// The Handler is bound to the calling thread's Looper, so this must run on a thread that
		// has one, and replies are delivered on that thread.
		TokenManager.refreshToken(context,new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// A reply of 200 stores today as the new login time, which restarts the
					// ten-day count; 400 only sets the message, and any other code is ignored.
					case 200:
						result=context.getResources().getString(R.string.net_timeout);
						AppPreferences.getInstance(context).setLoginTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
						break;
					case 400:
						result = context.getResources().getString(R.string.net_timeout);
						break;
				}
			}
		});
	}

	/**
	 * Clears the stored data in bulk, then resets each account field to an empty value, an empty
	 * User or a token time of 0, and finally resets the settings.
	 */
	private static void clearUserInfo(Context context) {
		AppPreferences preference = AppPreferences.getInstance(context);
		preference.clearUserData();
		preference.setUserId("");
		preference.setToken("");
		preference.setUsername("");
		preference.setUser(new User());
		preference.setPassword("");
		preference.setNickname("");
		preference.setMobile("");
		preference.setAvatarUrl("");
		preference.setTokenTime(0L);
		preference.resetSettings();
	}
}
