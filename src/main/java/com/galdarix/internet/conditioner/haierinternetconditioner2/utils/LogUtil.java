/*
 * Routes e and d through one static switch that starts on. Nothing is logged while it is off.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.util.Log;

public class LogUtil {

	private static boolean isDisTestLog = true;

	public static boolean isDisTestLog() {
		return isDisTestLog;
	}

	public static void setDisTestLog(boolean isDisTestLog) {
		LogUtil.isDisTestLog = isDisTestLog;		
	}
	
	public static void e(String tag, String msg){
		if(isDisTestLog){
			Log.e(tag, msg);
		}
	}
	
	public static void d(String tag, String msg){
		if(isDisTestLog){
			Log.d(tag, msg);
		}
	}
	
	/**
	 * Formats only when the switch is on. A call with two String arguments binds to the tag
	 * overload instead, so d("n=%s", "5") logs 5 under tag n=%s.
	 */
	public static void d(final String message, final Object... args){
		if(isDisTestLog){
			String call = String.format(message, args);
			d("iss", call);
		}
	}
	
}
