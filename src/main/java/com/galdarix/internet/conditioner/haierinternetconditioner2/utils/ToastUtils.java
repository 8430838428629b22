/*
 * Shows toasts only while a single static flag is set, and skips a null context or empty text.
 * Every show method reads the same flag, so switching it affects all callers at once.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Starts true, so toasts are shown until setDisTestToast(false) is called.
	 */
	private static boolean isDisTestToast = true;
	
	
	
	public boolean isDisTestToast() {
		return isDisTestToast;
	}
	
	/**
	 * Although called on an instance, this writes the static field, so it changes the behavior of
	 * every ToastUtils call.
	 */
	public void setDisTestToast(boolean isDisTestToast) {
		ToastUtils.isDisTestToast = isDisTestToast;
	}
	
	
	public static void disTestToast_long(Context context,String disStr) {
		if (context == null || TextUtils.isEmpty(disStr))
			return;
		if(isDisTestToast)
			Toast.makeText(context, disStr, Toast.LENGTH_LONG).show();
	}

	
	public static void disTestToast_short(Context context,String disStr) {
		if (context == null || TextUtils.isEmpty(disStr))
			return;
		if(isDisTestToast)
		Toast.makeText(context, disStr, Toast.LENGTH_SHORT).show();
	}
	
	

	/**
	 * time is passed straight to Toast.makeText as the duration.
	 */
	public static void disTestToast(Context context,String disStr,int time) {
		if (context == null || TextUtils.isEmpty(disStr))
			return;
		if(isDisTestToast)
		Toast.makeText(context, disStr, time).show();
	}
	
}
