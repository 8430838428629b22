/*
 * Converts between the text forms of a schedule and their parts. A flat
 * "time,temperature,time,temperature" string maps to and from lists of Temperature points;
 * getDataFromTemperatureList writes it, createTemperatureListFromData parses it back, and
 * getTimeFromData reads the first and last time from it. Day numbers 1 to 7 map to and from the
 * localized names in the stringArray_weeks resource. createTemperatureList builds half-hour points
 * between two clock times. The week methods treat the array's first seven entries as the days in
 * numbering order.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.Temperature;

import java.util.ArrayList;

/**
 * 时间转换工具类
 *
 */
public class SleepTimerUtil {
    /**
     * The two minute marks createTemperatureList alternates between; a start minute equal to
     * neither matches no switch case.
     */
    private static final int ZERO = 0;
    private static final int THIRTY = 30;

    /**
     * 获取起始时间和结束时间的string
     *
     * @param data
     * @param splitStr
     * @return
     */
    public static String getTimeFromData(String data, String splitStr) {
        // Empty data, or fewer than two comma-separated fields, returns the empty string.
        String startTime = "";
        if (!TextUtils.isEmpty(data)) {
            String[] times = data.split(",");
            if (times != null && times.length >= 2) {
                // In the time,temperature format the second-to-last field is the last time, so
                // "08:00,26,09:30,25" with splitStr "-" gives "08:00-09:30".
                startTime = times[0] + splitStr + times[times.length - 2];
            }
        }
        return startTime;
    }

    /**
     * 获取星期
     *
     * @param context
     * @param typeValue
     * @param splitStr  分隔符
     * @return
     */
    public static ArrayList<String> getWeekStringList(Context context, String typeValue, String splitStr) {
        ArrayList<String> weeks = new ArrayList<String>();
        if (!TextUtils.isEmpty(typeValue)) {
            // splitStr is a regular expression for String.split, and trailing empty fields are
            // dropped.
            String[] types = typeValue.split(splitStr);
            if (types != null) {
                int l = types.length;
                String[] weeksString = context.getResources().getStringArray(R.array.stringArray_weeks);
                for (int i = 0; i < l; i++) {
                    // Each field must be a day number from 1 to 7 and is used as array index
                    // number minus 1, so "1,3" yields entries 0 and 2; a non-numeric or
                    // out-of-range field throws here, uncaught.
                    weeks.add(weeksString[Integer.parseInt(types[i]) - 1]);
                }
            }
        }
        return weeks;
    }

    /**
     * 获取星期
     *
     * @param context
     * @param typeValue
     * @return
     */
    public static ArrayList<String> getWeekStringList(Context context, String typeValue) {
        return getWeekStringList(context, typeValue, ",");
    }

    /**
     * 获取星期描述
     *
     * @param context
     * @param typeValue
     * @param splitStr
     * @return
     */
    public static String getWeekStringInfo(Context context, String typeValue, String splitStr) {
        String[] weeksString = context.getResources().getStringArray(R.array.stringArray_weeks);
        StringBuilder weeks = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(typeValue)) {
                String[] types = typeValue.split(splitStr);
                // Seven or more entries collapse to the single summary string at index 7, so the
                // array must hold at least eight entries; duplicates are counted too.
                if(types.length >= 7){
                    weeks.append(weeksString[7]);
                } else {
                    // Otherwise each day name follows this fixed prefix and is followed by a
                    // space, so the result ends in a trailing space.
                    weeks.append("重复：周");
                    if (types != null) {
                        int l = types.length;
                        for (int i = 0; i < l; i++) {
                            weeks.append(weeksString[Integer.parseInt(types[i]) - 1]).append(" ");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse or index failure is only printed; the caller gets whatever text was appended
            // before the failing entry.
            e.printStackTrace();
        }
        return weeks.toString();
    }

    /**
     * 获取星期描述
     *
     * @param context
     * @param typeValue
     * @return
     */
    public static String getWeekStringInfo(Context context, String typeValue) {
        return getWeekStringInfo(context, typeValue, ",");
    }

    /**
     * 获取数字weeks
     *
     * @param context
     * @param typeValue
     * @return
     */
    public static String getWeekIntegerInfo(Context context, String typeValue) {
        // Defaults to a single space as separator, unlike the comma default of the other week
        // methods.
        return getWeekIntegerInfo(context, typeValue, " ");
    }

    /**
     * 获取数字weeks
     *
     * @param context
     * @param typeValue
     * @param splitStr
     * @return
     */
    public static String getWeekIntegerInfo(Context context, String typeValue, String splitStr) {
        StringBuilder weeks = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(typeValue)) {
                String[] types = typeValue.split(splitStr);
                if (types != null) {
                    int l = types.length;
                    String[] weeksString = context.getResources().getStringArray(R.array.stringArray_weeks);
                    for (int i = 0; i < l; i++) {
                        // Reverse of getWeekStringList: each name is matched against the first
                        // seven array entries and replaced by its 1-based position; an unmatched
                        // name adds no digit but keeps its comma, giving e.g. "1,,3".
                        if(weeksString[0].equals(types[i])) {
                            weeks.append("1");
                        } else if(weeksString[1].equals(types[i])) {
                            weeks.append("2");
                        } else if(weeksString[2].equals(types[i])) {
                            weeks.append("3");
                        } else if(weeksString[3].equals(types[i])) {
                            weeks.append("4");
                        } else if(weeksString[4].equals(types[i])) {
                            weeks.append("5");
                        }else if(weeksString[5].equals(types[i])) {
                            weeks.append("6");
                        }else if(weeksString[6].equals(types[i])) {
                            weeks.append("7");
                        }
                        if (i < l - 1) {
                            weeks.append(",");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weeks.toString();
    }

    /**
     * 空调设备-->Temperature列表转为字符串
     *
     * @param temperatures
     * @return
     */
    public static String getDataFromTemperatureList(ArrayList<Temperature> temperatures) {
        StringBuilder datas = new StringBuilder();
        if (temperatures != null) {
            int n = temperatures.size();
            for (int i = 0; i < n; i++) {
                Temperature temperature = temperatures.get(i);
                // Each point becomes time then temperature, all comma-separated, e.g.
                // "08:00,26,08:30,25"; a null or empty list gives "".
                datas.append(temperature.getTime()).append(",").append(temperature.getTemperature());
                if (i < n - 1) {
                    datas.append(",");
                }
            }
        }
        return datas.toString();
    }

    /**
     * 转化时间
     *
     * @param context
     * @param data
     * @return
     */
    public static ArrayList<Temperature> createTemperatureListFromData(Context context, String data) {

        ArrayList<Temperature> temperatureListTemp = new ArrayList<Temperature>();

        if (!TextUtils.isEmpty(data)) {
            String[] times = data.split(",");
            int l = times.length;

            if (l >= 2) {
                for (int i = 0; i < l; i += 2) {
                    // Fields are read in pairs; with an odd count the last time takes the
                    // default-temperature string resource, which must parse as an int, and a
                    // non-numeric temperature throws NumberFormatException.
                    Temperature temperature = new Temperature(times[i], Integer.parseInt(i + 1 < l ? times[i + 1] : context.getString(R.string.string_general_curveDefaultTemperature)));
                    temperatureListTemp.add(temperature);
                }
            }
        }

        return temperatureListTemp;
    }

    /**
     * 创建一天的时间字符串
     *
     * @param startHour   开始时间
     * @param startMinute 开始分钟
     * @param endHour     结束时间
     * @param endMinute   结束分钟
     * @param temp        目标值
     * @return
     */
    public static ArrayList<Temperature> createTemperatureList(int startHour, int startMinute, int endHour, int endMinute, int temp) {
        ArrayList<Temperature> temperatureListTemp = new ArrayList<Temperature>();
        // minutes and startHour serve as the moving clock cursor, while firstHoursStr and
        // firstMinuteStr keep the original start for the wrap-around check.
        int minutes = startMinute;
        String firstHoursStr = String.format("%02d", startHour);
        String firstMinuteStr = String.format("%02d", startMinute);
        Temperature temperature = new Temperature(firstHoursStr + ":" + firstMinuteStr, temp);
        temperatureListTemp.add(temperature);

        boolean needMakeArray = true;
        // When start equals end, the list stays at the single start point.
        if (startHour == endHour && startMinute == endMinute){
            needMakeArray = false;
        }

        // 48 half-hour steps span 24 hours, so the cursor lands back on the start time on the last
        // step.
        for (int i = 0; i < 48; i++) {
            switch (minutes) {
                case ZERO:
                    minutes = THIRTY;

                    // 回到起始时间点时跳过
                    if (Integer.valueOf(firstHoursStr) == startHour && Integer.valueOf(firstMinuteStr) == minutes) {
                        break;
                    }
                    if(needMakeArray) {
                        String hoursStr = String.format("%02d", startHour);
                        String minuteStr = String.format("%02d", minutes);
                        temperature = new Temperature(hoursStr + ":" + minuteStr, temp);
                        temperatureListTemp.add(temperature);
                    }
                    // After the end time is added the flag stops further points. For 22:00 to
                    // 23:00, the first step adds 22:30 and the second adds 23:00; no later step
                    // adds anything.
                    if(endHour == startHour && minutes == endMinute) {
                        needMakeArray = false;
                    }
                    break;
                case THIRTY:
                    minutes = ZERO;
                    startHour++;
                    // Hours wrap past midnight, so 23:30 steps to 00:00.
                    if (startHour > 23) {
                        startHour = 0;
                    }

                    // 回到起始时间点时跳过
                    if (Integer.valueOf(firstHoursStr) == startHour && Integer.valueOf(firstMinuteStr) == minutes) {
                        break;
                    }
                    if(needMakeArray) {
                        String hoursStr = String.format("%02d", startHour);
                        String minuteStr = String.format("%02d", minutes);
                        temperature = new Temperature(hoursStr + ":" + minuteStr, temp);
                        temperatureListTemp.add(temperature);
                    }

                    // If the end time is never hit, e.g. an end minute of 15, adding never stops
                    // and the result holds 48 half-hour points from the start.
                    if(endHour == startHour && minutes == endMinute) {
                        needMakeArray = false;
                    }
                    break;
            }
        }

        return temperatureListTemp;
    }
}
