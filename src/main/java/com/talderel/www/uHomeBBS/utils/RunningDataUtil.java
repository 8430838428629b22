/*
 * Keeps two static registries of activities, a main list and a temporary one, and each locks on
 * its own list. Screens add and remove themselves. The close methods finish every non-null entry
 * of one list and then empty it. removeAllOpendActivity only empties the main list and finishes
 * nothing.
 */
package com.talderel.www.uHomeBBS.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 运行数据工具类
 *
 */
public class RunningDataUtil {
	/**回复完成返回*/
	public static final int STATUS_REPLY_RETURE = 1000;
	/**发帖完成返回*/
	public static final int STATUS_ADD_BLOG_RETURE = 1001;
	/**回复发帖完成返回*/
	public static final int STATUS_REPLY_ADD_BLOG_RETURE = 1002;
	/**开启的activity数据*/
	private static ArrayList<Activity> openedActivities = new ArrayList<Activity>();
	/**开启的临时activity数据*/
	private static ArrayList<Activity> tempOpenedActivities = new ArrayList<Activity>();

	
	/**
	 * There is no duplicate check, so adding the same activity twice stores it twice. A single
	 * remove call then drops only the first copy.
	 */
	public static void addTempActivity(Activity activity){
		synchronized (tempOpenedActivities) {
			tempOpenedActivities.add(activity);
		}
	}
	
	public static void removeTempActivit(Activity activity){
		synchronized (tempOpenedActivities) {
			tempOpenedActivities.remove(activity);
		}
	}
	
	public static void addOpendActivity(Activity activity){
		synchronized (openedActivities) {
			openedActivities.add(activity);
		}
	}
	
	public static void removeOpenedActivit(Activity activity){
		synchronized (openedActivities) {
			openedActivities.remove(activity);
		}
	}
	
	public static void removeAllOpendActivity(){
		synchronized (openedActivities) {
			openedActivities.clear();
		}
	}
	
	public static void closeAllOpendActivity(){
		synchronized (openedActivities) {
			int count = openedActivities.size();
			if(count>0){
				// Activities are finished while the lock is held. An empty list skips both the
				// loop and the clear.
				for(int i=0;i<count;i++){
					Activity activity = openedActivities.get(i);
					if(activity!=null){
						activity.finish();
					}
				}
				openedActivities.clear();
			}
		}
	}
	
	public static void closeAllTempActivity(){
		synchronized (tempOpenedActivities) {
			int count = tempOpenedActivities.size();
			if(count>0){
				for(int i=0;i<count;i++){
					Activity activity = tempOpenedActivities.get(i);
					if(activity!=null){
						activity.finish();
					}
				}
				tempOpenedActivities.clear();
			}
		}
	}
	
}
