/*
 * Shows a toast only when the shared static flag allows it, the context is non-null and the text
 * is non-empty. Otherwise each call does nothing.
 */
package com.talderel.www.uHomeBBS.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 进行toast的显示
 */
public class ToastUtils {
	/**
	 * 是否显示test toast
	 */
	private static boolean isDisTestToast = true;

	/**
	 * This instance getter and setter work on a static flag, so any instance reads and changes the
	 * one setting that all the static methods use.
	 */
	public boolean isDisTestToast() {
		return isDisTestToast;
	}

	public void setDisTestToast(boolean isDisTestToast) {
		ToastUtils.isDisTestToast = isDisTestToast;
	}
	
	
	/**
	 * 显示长时间的test toast
	 */
	public static void disTestToast_long(Context context,String disStr){
		if(context != null && !TextUtils.isEmpty(disStr) && isDisTestToast == true){
			Toast.makeText(context, disStr, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 显示短时间的test toast
	 */
	public static void disTestToast_short(Context context,String disStr){
		if(context != null && !TextUtils.isEmpty(disStr) && isDisTestToast == true){
			Toast.makeText(context, disStr, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void disTestToast(Context context,String disStr,int time){
		if(context != null && !TextUtils.isEmpty(disStr) && isDisTestToast == true){
			// The time value goes straight to Toast.makeText, so it should be LENGTH_SHORT or
			// LENGTH_LONG.
			Toast.makeText(context, disStr, time).show();
		}
	}
	
}
