/*
 * Converts sleep timer data between its forms: a curve string of alternating time and temperature
 * fields, a list of Temperature points, and a generated half-hour grid of points at one default
 * temperature. It also maps weekday numbers 1 to 7 to entries of the stringArray_weeks resource
 * and back, where number n selects entry n-1.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Temperature;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

/**
 * 睡眠定时计算工具
 */
public class SleepTimerUtil {
	/**
	 * Case labels in createTemperatureList must be constants; these are the two minute values the
	 * half-hour generator steps through.
	 */
	private static final int ZERO = 0;
	private static final int THIRTY = 30;

	/**
	 * Fields alternate time and temperature, so the second-to-last field is the last time:
	 * "22:00,26,22:30,26" with split "-" gives "22:00-22:30". Fewer than two fields give an empty
	 * string.
	 */
	public static String getTimeFromData(String dataString, String split) {
		String result = "";
		if (!TextUtils.isEmpty(dataString)) {
			String[] dataStrings = dataString.split(",");
			if (dataStrings != null && dataStrings.length >= 2) {
					// 开始
				result = dataStrings[0] + split
							// 结束
							+ dataStrings[dataStrings.length - 2];
			}
		}
		return result;
	}

	/**
	 * 获取星期列表
	 * 
	 * @param context
	 * @param weekString
	 * @return
	 */
	public static ArrayList<String> getWeekStringList(Context context, String weekString) {
		return getWeekStringList(context, weekString, ",");
	}

	/**
	 * 获取星期列表
	 * 
	 * @param context
	 * @param weekString
	 * @param splitString
	 * @return
	 */
	public static ArrayList<String> getWeekStringList(Context context, String weekString, String splitString) {
		ArrayList<String> weekArrayList = new ArrayList<String>();
		if (!TextUtils.isEmpty(weekString)) {
			String[] indexStrings = weekString.split(splitString);
			if (indexStrings != null) {
				int index;
				for (int i = 0, n = indexStrings.length; i < n; i++) {
					String[] arrayStrings = context.getResources().getStringArray(R.array.stringArray_weeks);
					// Days are 1-based, so "1" picks entry 0. A non-numeric or out-of-range part
					// throws out of this method, since nothing here catches it.
					index = Integer.parseInt(indexStrings[i]) - 1;
					weekArrayList.add(arrayStrings[index]);
				}
			}
		}

		return weekArrayList;
	}

	/**
	 * 获取星期字符串
	 * 
	 * @param context
	 * @param weekString
	 *            : 1,2,3,4,5,6,7
	 * @return
	 */
	public static String getWeekStringInfo(Context context, String weekString) {
		return getWeekStringInfo(context, weekString, ",");
	}
	
	/**
	 * 获取星期字符串
	 * 
	 * @param context
	 * @param weekString
	 *            : 周一 周二 ...
	 * @return
	 */
	public static String getWeekIntegerInfo(Context context, String weekString) {
		return getWeekIntegerInfo(context, weekString, " ");
	}

	/**
	 * 获取星期字符串
	 * 
	 * @param context
	 * @param weekString
	 *            : 1,2,3,4,5,6,7
	 * @param splitString
	 * @return
	 */
	public static String getWeekStringInfo(Context context, String weekString, String splitString) {
		StringBuilder weekBuilder = new StringBuilder();
		// Unlike in getWeekStringList, a bad part is caught here and the names appended before it
		// are returned. Each name is followed by a space, e.g. "1,3" gives entries 0 and 2 with a
		// trailing space.
		try {
			if (!TextUtils.isEmpty(weekString)) {
				String[] indexStrings = weekString.split(splitString);
				if (indexStrings != null) {
					int index;
					for (int i = 0, n = indexStrings.length; i < n; i++) {
						String[] arrayStrings = context.getResources().getStringArray(R.array.stringArray_weeks);
						index = Integer.parseInt(indexStrings[i]) - 1;
						weekBuilder.append(arrayStrings[index]).append(" ");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekBuilder.toString();
	}
	
	/**
	 * 获取星期字符串
	 * 
	 * @param context
	 * @param weekString
	 *            : （周一 周二 ...）
	 * @param splitString
	 * @return
	 */
	public static String getWeekIntegerInfo(Context context, String weekString, String splitString) {
		StringBuilder weekBuilder = new StringBuilder();
		try {
			if (!TextUtils.isEmpty(weekString)) {
				// Splitting the space-joined output of getWeekStringInfo drops its trailing empty
				// part, so the two methods round-trip, e.g. the names of entries 0 and 2 give
				// "1,3".
				String[] weekStrings = weekString.split(splitString);
				int n;
				if (weekStrings != null) {
					n = weekStrings.length;
					String[] arrayStrings = context.getResources().getStringArray(R.array.stringArray_weeks);
					for (int i = 0; i < n; i++) {
						if (arrayStrings[0].equals(weekStrings[i])) {
							weekBuilder.append("1");
						} else if (arrayStrings[1].equals(weekStrings[i])) {
							weekBuilder.append("2");
						} else if (arrayStrings[2].equals(weekStrings[i])) {
							weekBuilder.append("3");
						} else if (arrayStrings[3].equals(weekStrings[i])) {
							weekBuilder.append("4");
						} else if (arrayStrings[4].equals(weekStrings[i])) {
							weekBuilder.append("5");
						} else if (arrayStrings[5].equals(weekStrings[i])) {
							weekBuilder.append("6");
						} else if (arrayStrings[6].equals(weekStrings[i])) {
							weekBuilder.append("7");
						}
						// The comma is added even when the name matched no entry, so an unknown
						// middle name leaves an empty field such as "1,,3".
						if (i < n - 1) {
							weekBuilder.append(",");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekBuilder.toString();
	}

	/**
	 * Flattens points into time,temperature pairs joined by commas, e.g. two points give
	 * "22:00,26,22:30,26"; null or empty input gives an empty string.
	 */
	public static String getDataFromTemperatureList(ArrayList<Temperature> temperatures) {
		StringBuilder builder = new StringBuilder();
		if (temperatures != null) {
			int n = temperatures.size();
			Temperature temperature;
			for (int i = 0; i < n; i++) {
				temperature = temperatures.get(i);
				builder.append(temperature.time).append(",").append(temperature.temperature);

				if (i < n - 1) {
					builder.append(",");
				}
			}
		}

		return builder.toString();
	}

	/**
	 * 创建睡眠曲线列表
	 * 
	 * @param beginHours
	 *            开始小时
	 * @param beginMinutes
	 *            开始分钟
	 * @param endHours
	 *            结束小时
	 * @param endMinutes
	 *            结束分钟
	 * @param defautlValue
	 *            默认温度
	 * @return
	 */
	public static ArrayList<Temperature> createTemperatureList(int beginHours, int beginMinutes, int endHours,
			int endMinutes, int defautlValue) {
		ArrayList<Temperature> temperatures = new ArrayList<Temperature>();
		// temp holds the current minute. If beginMinutes is neither 0 nor 30, no case matches on
		// any pass, so only the start point is returned.
		int temp = beginMinutes;
		String hourFirst = String.format("%02d", beginHours);
		String minuteFirst = String.format("%02d", beginMinutes);
		Temperature temperatureFirst = new Temperature(hourFirst + ":" + minuteFirst, defautlValue);
		temperatures.add(temperatureFirst);
		// Equal start and end times leave only the start point, since no later point is added once
		// this flag is false.
		boolean isHaveSode = true;
		if (beginHours == endHours && beginMinutes == endMinutes) {
			isHaveSode = false;
		}
		// Each pass moves half an hour, so 48 passes cover a full day, with hours wrapping from 23
		// to 0. Trace for 22:00 to 23:00: pass one adds 22:30, then pass two adds 23:00, matches
		// the end and stops further adds, giving three points.
		for (int i = 0; i < 48; i++) {
			switch (temp) {
			case ZERO:
				temp = THIRTY;
				// Skips the step that lands back on the start time, so a full-day cycle never
				// repeats the first point. An end time off the half-hour grid is never matched,
				// which gives 48 points around the clock.
				if (Integer.valueOf(hourFirst) != beginHours || Integer.valueOf(minuteFirst) != temp) {
					if (isHaveSode) {
						String hour = String.format("%02d", beginHours);
						String minute = String.format("%02d", temp);
						Temperature temperature = new Temperature(hour + ":" + minute, defautlValue);
						temperatures.add(temperature);
					}
					// The end check runs after the add, so the end time itself is included.
					if (endHours == beginHours && temp == endMinutes) {
						isHaveSode = false;
					}
				}
				break;
			case THIRTY:
				temp = ZERO;
				beginHours++;
				if (beginHours > 23) {
					beginHours = 0;
				}
				if (Integer.valueOf(hourFirst) != beginHours || Integer.valueOf(minuteFirst) != temp) {
					if (isHaveSode) {
						String hour = String.format("%02d", beginHours);
						String minute = String.format("%02d", temp);
						Temperature temperature = new Temperature(hour + ":" + minute, defautlValue);
						temperatures.add(temperature);
					}
					if (endHours == beginHours && temp == endMinutes) {
						isHaveSode = false;
					}
				}
				break;
			}
		}
		return temperatures;
	}

	/**
	 * Reads the curve string pairwise into points. With an odd field count the last time gets the
	 * default temperature from a string resource, e.g. "22:00,26,22:30" gives 22:00 at 26 and
	 * 22:30 at that default, while a single field gives an empty list.
	 */
	public static ArrayList<Temperature> createTemperatureListFromData(Context context, String curveDataString) {
		ArrayList<Temperature> temperatures = new ArrayList<Temperature>();
		if (!TextUtils.isEmpty(curveDataString)) {
			String[] dataStrings = curveDataString.split(",");
			int n = dataStrings.length;
			if (n >= 2) {
				Temperature temperature;
				for (int i = 0; i < n; i += 2) {
					temperature = new Temperature(dataStrings[i],
							Integer.parseInt(i + 1 < n ? dataStrings[i + 1] : context
									.getString(R.string.string_general_curveDefaultTemperature)));
					temperatures.add(temperature);
				}
			}
		}
		return temperatures;
	}
}
