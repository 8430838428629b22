/*
 * Holds process-wide static state shared across screens: the device settings being configured, a
 * per-mac cache of sleep curve lists, warning contents keyed by string, refresh flags and two
 * registries of open activities that can be finished in one call. It also keeps comma-separated
 * MAC lists in SharedPreferences under the KEY_MACS_* keys. saveDeviceMac appends to these lists,
 * isContainDeviceMac tests them, removeDeviceMac deletes from them, and getCurveIdByMac parses
 * their mac|curveId entries. recycle puts most of the in-memory state back to empty.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult.GetSleepSelectResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RunningDataUtil {
	/**
	 * Preference keys whose stored value is a comma-separated list of entries; an empty or missing
	 * value is treated as a list with no entries.
	 */
	public static final String KEY_MACS_SLEEPTIMER = "macs_of_execute_sleeptimer";
	public static final String KEY_MACS_WEEKTIMER = "macs_of_execute_weektimer";
	public static final String KEY_MACS_SONGFENG = "macs_of_execute_songfeng";
	public static final String KEY_MACS_FIT_CLOUD = "macs_of_execute_fitcloud";
	public static final String KEY_MACS_SLEEPTIMER_SELECTED  ="macs_of_execute_sleeptimer_selected";
	
	/**
	 * Possible values of downloadDeviceListType; the normal type is its starting value.
	 */
	public static final int DOWNLOAD_DEVCIELIST_TYPE_NORMARL = 30000;
	public static final int DOWNLOAD_DEVCIELIST_TYPE_LOGIN_USER = 30001;
	public static final int DOWNLOAD_DEVCIELIST_TYPE_LOGIN_JD = 30002;
	public static final int DOWNLOAD_DEVCIELIST_TYPE_LOGIN_ALI = 30003;

	
	public static DeviceSettings configDeviceBean;
	/**
	 * Created on the first setSelectCurveArrayList call and set back to null by recycle, so it may
	 * be null at any read.
	 */
	private static HashMap<String, ArrayList<GetSleepSelectResultInfo>> curveHashMap;// 获取睡眠曲线返回对象

	public static Locale locale = Locale.CHINESE;
	public static HashMap<String, DeviceWarnContentBean> deviceWarnHashMap = new HashMap<String, DeviceWarnContentBean>();

	public static boolean isHaveStartApp = false;
	public static boolean isHaveSendLoginMessageToServer = false;
	public static int downloadDeviceListType = DOWNLOAD_DEVCIELIST_TYPE_NORMARL;

	public static boolean isNeedRefreshPagerViews = false, isNeedRefreshWeekTiming = false,
			isNeedRefreshSleepTimer = false;

	/**
	 * Each list is locked on itself by its add, remove and close methods, so those calls on one
	 * list run one at a time.
	 */
	private static ArrayList<Activity> openedActivities = new ArrayList<Activity>();
	private static ArrayList<Activity> tempOpenedActivities = new ArrayList<Activity>();
	
	public static boolean isNeedShowOptionInfo  = false;

	/**
	 * Clears the cached device, the curve cache, the three refresh flags, both activity lists and
	 * the warning map. It does not finish the listed activities, and it does not change locale,
	 * isHaveStartApp, isHaveSendLoginMessageToServer, downloadDeviceListType or
	 * isNeedShowOptionInfo.
	 */
	public static void recycle() {
		configDeviceBean = null;
		curveHashMap = null;
		isNeedRefreshPagerViews = false;
		isNeedRefreshSleepTimer = false;
		isNeedRefreshWeekTiming = false;
		tempOpenedActivities.clear();
		openedActivities.clear();
		deviceWarnHashMap.clear();
	}

	public static void addTempActivity(Activity activity) {
		synchronized (tempOpenedActivities) {
			tempOpenedActivities.add(activity);
		}
	}

	public static void removeTempActivit(Activity activity) {
		synchronized (tempOpenedActivities) {
			tempOpenedActivities.remove(activity);
		}
	}

	public static void addOpendActivity(Activity activity) {
		synchronized (openedActivities) {
			openedActivities.add(activity);
		}
	}

	public static void removeOpenedActivit(Activity activity) {
		synchronized (openedActivities) {
			openedActivities.remove(activity);
		}
	}

	/**
	 * Forgets the registered activities without finishing them; closeAllOpendActivity finishes
	 * them first.
	 */
	public static void removeAllOpendActivity() {
		synchronized (openedActivities) {
			openedActivities.clear();
		}
	}

	/**
	 * Finishes every non-null registered activity and then empties the list; with no entries it
	 * does nothing.
	 */
	public static void closeAllOpendActivity() {
		synchronized (openedActivities) {
			int count = openedActivities.size();
			if (count > 0) {
				Activity activity;
				for (int i = 0; i < count; i++) {
					activity = openedActivities.get(i);
					if (activity != null) {
						activity.finish();
					}
				}
				openedActivities.clear();
			}
		}
	}

	public static void closeAllTempActivity() {
		synchronized (tempOpenedActivities) {
			int count = tempOpenedActivities.size();
			if (count > 0) {
				Activity activity;
				for (int i = 0; i < count; i++) {
					activity = tempOpenedActivities.get(i);
					if (activity != null) {
						activity.finish();
					}
				}
				tempOpenedActivities.clear();
			}
		}
	}

	/**
	 * Appends macString to the comma-separated list under keyString, or stores it alone when the
	 * list is empty, so the list never gets a leading comma. With isCanSame false the append is
	 * skipped when the stored text already contains macString, e.g. stored "A1,B2" plus "B2" stays
	 * "A1,B2", while with true it becomes "A1,B2,B2".
	 */
	public static void saveDeviceMac(Context context, String macString, String keyString, boolean isCanSame) {
		String saveString = SharedPreferencesUtil.getinstance(context).getString(keyString);
		if (!TextUtils.isEmpty(saveString)) {
			if (isCanSame) {
				SharedPreferencesUtil.getinstance(context).setString(keyString, saveString + "," + macString);
			} else {
				if (!saveString.contains(macString)) {
					SharedPreferencesUtil.getinstance(context).setString(keyString, saveString + "," + macString);
				}
			}
		} else {
			SharedPreferencesUtil.getinstance(context).setString(keyString, macString);
		}
	}

	/**
	 * False for an empty mac or an empty stored list; otherwise a plain substring test on the
	 * whole stored text, not a comparison of split entries.
	 */
	public static boolean isContainDeviceMac(Context context, String macString, String keyString) {
		if (!TextUtils.isEmpty(macString)) {
			String saveString = SharedPreferencesUtil.getinstance(context).getString(keyString);
			if (!TextUtils.isEmpty(saveString)) {
				return saveString.contains(macString);
			}
		}
		return false;
	}

	/**
	 * Reads the sleep-timer list, whose entries look like "mac|curveId", and returns the text
	 * after the first '|'. Only entries whose mac equals macString are read, so the id comes from
	 * the last such entry with text after its '|'.
	 */
	public static String getCurveIdByMac(Context context, String macString) {
		String curveIdString = null;
		if (!TextUtils.isEmpty(macString)) {
			String saveString = SharedPreferencesUtil.getinstance(context).getString(KEY_MACS_SLEEPTIMER);
			if (!TextUtils.isEmpty(saveString)) {
				String[] sleepStrings = saveString.split(",");
				if (sleepStrings != null) {
					String infoString;
					int index;
					// the last matching entry wins
					for (int i = 0, n = sleepStrings.length; i < n; i++) {
						infoString = sleepStrings[i];
						if (!TextUtils.isEmpty(infoString) && infoString.startsWith(macString + "|")) {
							// A matched entry always has a '|', so index points just past it.
							index = infoString.indexOf("|") + 1;
							if (index >= 0 && index < infoString.length()) {
								curveIdString = infoString.substring(index);
							}
						}
					}
				}
			}
		}
		return curveIdString;
	}

	/**
	 * With isRemoveAll every "mac," occurrence is dropped, and then the first remaining bare
	 * occurrence. Otherwise only the first "mac," is dropped, or the first bare occurrence when
	 * there is no "mac,", e.g. "A1,B2" minus "A1" gives "B2". The result is written back even when
	 * nothing matched; an empty mac or an empty list leaves the preference untouched.
	 */
	public static void removeDeviceMac(Context context, String macString, String keyString, boolean isRemoveAll) {
		if (!TextUtils.isEmpty(macString)) {
			String saveString = SharedPreferencesUtil.getinstance(context).getString(keyString);
			if (!TextUtils.isEmpty(saveString)) {
				if (isRemoveAll) {
					saveString = saveString.replaceAll(macString + ",", "").replaceFirst(macString, "");
				} else {
					if (saveString.contains(macString + ",")) {
						saveString = saveString.replaceFirst(macString + ",", "");
					} else {
						saveString = saveString.replaceFirst(macString, "");
					}
				}
				SharedPreferencesUtil.getinstance(context).setString(keyString, saveString);
			}
		}
	}

	/**
	 * Null when the cache was never created, was cleared by recycle, or has no list for mac.
	 */
	public static ArrayList<GetSleepSelectResultInfo> getSelectCurveArrayList(String mac) {
		return (curveHashMap == null ? null : curveHashMap.get(mac));
	}

	public static void setSelectCurveArrayList(String mac,
			ArrayList<GetSleepSelectResultInfo> curveArrayList) {
		// The map is created lazily here, and a later call for the same mac replaces the earlier
		// list.
		if (curveHashMap == null) {
			curveHashMap = new HashMap<String, ArrayList<GetSleepSelectResultInfo>>();
		}
		curveHashMap.put(mac, curveArrayList);
	}
}
