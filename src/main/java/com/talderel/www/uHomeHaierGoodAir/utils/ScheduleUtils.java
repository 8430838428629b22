/*
 * Converts schedule data between the device's comma-separated strings and display forms. It turns
 * day numbers 1 to 7 into weekday names and back, hour lists into a time range, and temperature
 * lists into labelled half-hour slots. Weekday names come from the stringArray_weeks resource: day
 * n reads entry n - 1, and entry 7 is shown when all days repeat. In a temperature list, position
 * i means hour 0.5 × i, and getSleepTimeText turns a list's length back into a duration.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.Temperature;

import java.util.ArrayList;

/**
 * 预约工具
 * 
 */
public class ScheduleUtils {
    /**
     * The half-hour builders handle only minute values 0 and 30; any other start minute is never
     * stepped.
     */
    private static final int MINUTE_HOUR = 0;
    private static final int MINUTE_HALF_HOUR = 30;

    /**
     * 根据时间字符串得到时间范围
     *
     * @param hourString
     * @param separator
     * @return
     */
    public static String getTimeRange(String hourString, String separator) {
        // Joins the first entry and the second-to-last entry, e.g. "08,09,10" with "-" gives
        // "08-09". Fewer than two entries, or an empty string, gives "".
        String time = "";
        if (!TextUtils.isEmpty(hourString)) {
            String[] hours = hourString.split(",");
            if (hours != null && hours.length >= 2) {
                time = hours[0] + separator + hours[hours.length - 2];
            }
        }
        return time;
    }

    /**
     * 解析周重复
     *
     * @param context
     * @param weekNumbers
     * @return
     */
    public static ArrayList<String> parseWeekdays(Context context, String weekNumbers) {
        ArrayList<String> weekdays = new ArrayList<>();
        if (!TextUtils.isEmpty(weekNumbers)) {
            String separator = ",";
            weekdays = parseWeekdaysWithSeparator(context, weekNumbers, separator);
        }
        return weekdays;
    }

    /**
     * 解析周重复
     *
     * @param context
     * @param weekNumbers
     * @param separator
     * @return
     */
    public static ArrayList<String> parseWeekdaysWithSeparator(Context context, String weekNumbers, String separator) {
        ArrayList<String> weekdays = new ArrayList<>();
        if (!TextUtils.isEmpty(weekNumbers)) {
            // separator is a regular expression for split. Each entry must be an integer from 1 to
            // the array length, or parseInt or the array index throws, and nothing here catches
            // it. For example, "1,3" gives weeks[0] and weeks[2].
            String[] days = weekNumbers.split(separator);
            if (days != null) {
                int len = days.length;
                String[] weeks = context.getResources().getStringArray(R.array.stringArray_weeks);
                for (int i = 0; i < len; i++) {
                    weekdays.add(weeks[Integer.parseInt(days[i]) - 1]);
                }
            }
        }
        return weekdays;
    }

    /**
     * 重复文本
     *
     * @param weekNumbers
     * @return
     */
    public static String getRepeatText(Context context, String weekNumbers) {
        String separator = ",";
        return getRepeatTextWithSeparator(context, weekNumbers, separator);
    }

    /**
     * 将星期的名字转换为数字
     *
     * @param weekDays
     * @return
     */
    public static String weekNamesToNumbers(Context context, String weekDays) {
        // Names are expected to be separated by spaces here, unlike the comma used by the other
        // default wrappers.
        String separator = " ";
        return weekNamesToNumbersWithSeparator(context, weekDays, separator);
    }

    /**
     * 重复文本
     *
     * @param weekNumbers
     * @param separator
     * @return
     */
    public static String getRepeatTextWithSeparator(Context context, String weekNumbers, String separator) {
    	// 星期转换
    	String[] weeks = context.getResources().getStringArray(R.array.stringArray_weeks);
		StringBuilder builder = new StringBuilder();
    	try {
    		if (!TextUtils.isEmpty(weekNumbers)) {
    			String[] days = weekNumbers.split(separator);
    			// 如果是每天的重复预约时间，则不再显示重复内容
    			if (days.length >= 7) {
    				// Seven or more entries count as every day and show only weeks[7], without the
    				// repeat prefix.
    				builder.append(weeks[7]);
    			} else {
    				builder.append("重复：周");
    				// 星期转换
    				if (days != null) {
    					for (String day : days) {
    						// Day n adds weeks[n - 1] and a space, so the text ends with a space;
    						// e.g. "1,3" gives the prefix, then weeks[0] and weeks[2]. A bad
    						// number is caught below, and the text built so far is returned.
    						builder.append(weeks[Integer.parseInt(day) - 1]).append(" ");
    					}
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return builder.toString();
    }

    /**
     * 将星期的名字转换为数字
     *
     * @param weekDays
     * @param separator
     * @return
     */
    public static String weekNamesToNumbersWithSeparator(Context context, String weekDays, String separator) {
        StringBuilder builder = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(weekDays)) {
                String[] days = weekDays.split(separator);
                if (days != null) {
                    int len = days.length;
                    String[] weeks = context.getResources().getStringArray(R.array.stringArray_weeks);
                    for (int i = 0; i < len; i++) {
                        // A name that matches weeks[0] to weeks[6] becomes 1 to 7. A name that
                        // matches none adds no digit but still gets its comma; e.g. the names for
                        // days 1 and 3 give "1,3".
                        if (weeks[0].equals(days[i])) {
                            builder.append("1");
                        } else if (weeks[1].equals(days[i])) {
                            builder.append("2");
                        } else if (weeks[2].equals(days[i])) {
                            builder.append("3");
                        } else if (weeks[3].equals(days[i])) {
                            builder.append("4");
                        } else if (weeks[4].equals(days[i])) {
                            builder.append("5");
                        } else if (weeks[5].equals(days[i])) {
                            builder.append("6");
                        } else if (weeks[6].equals(days[i])) {
                            builder.append("7");
                        }
                        if (i < len - 1) {
                            builder.append(",");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String temperaturesToString(ArrayList<Temperature> temperatures) {
        StringBuilder builder = new StringBuilder();
        if (temperatures != null) {
            int len = temperatures.size();
            for (int i = 0; i < len; i++) {
                // Each value is written as an int, and values are joined by commas with no
                // trailing one. A null or empty list gives "".
                builder.append((int)temperatures.get(i).getTemperature());
                if (i < len - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 创建半小时有效的温度列表
     *
     * @param startHour
     * @param startMinute
     * @param temperature
     * @return
     */
    public static ArrayList<Temperature> buildHalfHourTemperatures(int startHour, int startMinute,
    		int endHour, int endMinute, int temperature) {
        ArrayList<Temperature> temperatures = new ArrayList<>();
        int tempHour = startHour;
        // 起始时间，用于判断是否已回到起点
        String hourStr = String.format("%02d", tempHour);
        String minuteStr = String.format("%02d", startMinute);
        // The start slot is always added first, even when the start equals the end; in that case
        // it is the only entry.
        temperatures.add(new Temperature(hourStr + ":" + minuteStr, temperature));
        boolean isLoop = true;
        if (startHour == endHour && startMinute == endMinute) {
        	isLoop = false;
        }
        // 48 half-hour steps cover a full day, so any end on the same grid is reached. Once the
        // slot equal to the end has been added, isLoop turns false and later steps add nothing.
        // For example, 22:00 to 23:00 gives 22:00, 22:30, 23:00, and 23:30 to 00:30 wraps through
        // 00:00.
        for (int i = 0; i < 48; i++) {
            switch (startMinute) {
                case MINUTE_HOUR:
                    int hour = tempHour;
                    int minute = MINUTE_HALF_HOUR;
                    startMinute = minute;
                    // Skips adding a slot that equals the start time, which the walk reaches again
                    // after a full day.
                    if (Integer.parseInt(hourStr) != hour || Integer.parseInt(minuteStr) != minute) {
                    	if (isLoop) {
                    		String newHourStr = String.format("%02d", hour);
                            String newMinuteStr = String.format("%02d", minute);
                            temperatures.add(new Temperature(newHourStr + ":" + newMinuteStr, temperature));
                    	}
                    	if (endHour == tempHour && MINUTE_HALF_HOUR == endMinute) {
                        	isLoop = false;
                        }
                    }
                    break;
                case MINUTE_HALF_HOUR:
                    // Hour 23 wraps to 0, so ranges can cross midnight.
                    int nextHour = tempHour + 1 > 23 ? 0 : tempHour + 1;
                    int nextMinute = 0;
                    tempHour = nextHour;
                    startMinute = nextMinute;
                    if (Integer.parseInt(hourStr) != nextHour || Integer.parseInt(minuteStr) != nextMinute) {
                    	if (isLoop) {
                    		String newHourStr = String.format("%02d", nextHour);
                            String newMinuteStr = String.format("%02d", nextMinute);
                            temperatures.add(new Temperature(newHourStr + ":" + newMinuteStr, temperature));
                    	}
                    	if (endHour == tempHour && MINUTE_HOUR == endMinute) {
                        	isLoop = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return temperatures;
    }


    public static ArrayList<Temperature> buildHourTemperatures(int startHour, int startMinute,
            int temperature) {
        ArrayList<Temperature> temperatures = new ArrayList<>();

        String hourStr = String.format("%02d", startHour);
        String minuteStr = String.format("%02d", startMinute);
        // half counts the half-hour slots from midnight up to the start; e.g. 1:30 gives 3, which
        // produces labels 0时, 0.5时, 1时 and 1.5时. A minute other than 0 or 30 leaves half at
        // startHour.
        int half = startHour;
        switch (startMinute) {
            case MINUTE_HOUR:
                half = 2 * startHour;
                break;

            case MINUTE_HALF_HOUR:
                half = 2 * startHour + 1;
                break;
        }
        for (int i = 0; i <= half; i++) {
            // Even positions are whole hours and are printed without a fraction; odd positions
            // print the double, which gives labels such as "0.5时".
            if (i % 2 == 0) {
                double hour = 0.5 * i;
                temperatures.add(new Temperature((int) hour + "时", temperature));
            } else {
                double hour = 0.5 * i;
                temperatures.add(new Temperature(hour + "时", temperature));
            }
        }
        return temperatures;
    }

    /**
     * 解析半小时温度列表
     *
     * @param context
     * @param temperaturesStr
     * @return
     */
    public static ArrayList<Temperature> parseTemperatureList(Context context, String temperaturesStr) {
        ArrayList<Temperature> temperatures = new ArrayList<>();
        if (!TextUtils.isEmpty(temperaturesStr)) {
            // Position i in the comma list is hour 0.5 × i, e.g. "20,21,22" gives 0时→20, 0.5时→21
            // and 1时→22. A value that is not an integer throws NumberFormatException.
            String[] temps = temperaturesStr.split(",");
            int len = temps.length;
            if (len >= 1) {
                for (int i = 0; i < len; i++) {
                    if (i % 2 == 0) {
                        double hour = 0.5 * i;
                        temperatures.add(new Temperature((int) hour + "时", Integer.parseInt(temps[i])));
                    } else {
                        double hour = 0.5 * i;
                        temperatures.add(new Temperature(hour + "时", Integer.parseInt(temps[i])));
                    }
                }
            }
        }
        return temperatures;
    }

    /**
     * 根据温度列表（开启时间点、关闭时间点），得到对应的睡眠时间
     *
     * @param tempStr
     * @return
     */
    public static String getSleepTimeText(Context context, String tempStr) {
        String sleepTime;
        if (tempStr.contains(",")) {
            String[] temperatures = tempStr.split(",");
            // num is the number of half-hour intervals between the first and last entries. For
            // example, 5 entries give 2 hours, and 4 entries give 1 hour plus the half-hour text.
            // A string without a comma counts as 0 hours, and a null string throws.
            int num = temperatures.length - 1;
            if (num % 2 == 0) {
                double hours = 0.5 * num;
                sleepTime = (int) hours + context.getString(R.string.string_sleep_time_hour);
            } else {
                double hours = 0.5 * num;
                sleepTime = (int) hours + context.getString(R.string.string_sleep_time_hour)
                		+ context.getString(R.string.string_sleep_time_half_hour);
            }
        } else {
            sleepTime = "0" + context.getString(R.string.string_sleep_time_hour);
        }
        return sleepTime;
    }
}
