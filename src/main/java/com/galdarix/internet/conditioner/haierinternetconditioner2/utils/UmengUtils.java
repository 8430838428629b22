/*
 * Forwards page start and resume, or page end and pause, to MobclickAgent in one call each. Both
 * are gated by ischeck, which nothing in this class changes from true.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengUtils {
	
	private static boolean ischeck = true;
	
	public static void pageStart(Context mContext,String mPageName) {
		if(ischeck){
			MobclickAgent.onPageStart(mPageName);
			MobclickAgent.onResume(mContext);
		}

	}

	
	public static void pageEnd(Context mContext,String mPageName) {
		if(ischeck){
			MobclickAgent.onPageEnd(mPageName);
			MobclickAgent.onPause(mContext);
		}
	}
	
}
