/*
 * Maps Chinese weather-description strings to drawable icons in two sets, plain and yellow, held
 * in static maps that the static initializer fills with the same keys. getPic and getYellowPic
 * decode the full-size bitmap for a description. getSmallPic and getYellowSmallPic scale that
 * bitmap to the home weather icon size. getPicId returns only the resource ID, with a fallback,
 * while the bitmap methods return null for an unknown description or null context.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.HashMap;

/**
 * 天气相关类
 *
 */
public class WeatherIcon {

    /**
     * Lookups need the exact description string; any wording not listed here misses.
     */
    private static HashMap<String, Integer> sWeatherConstZh = new HashMap<>();
    /**
     * Holds the same keys as sWeatherConstZh but points to the yellow variants, so a key added to
     * only one map makes the plain and yellow lookups disagree.
     */
    private static HashMap<String, Integer> sWeatherConstYellow = new HashMap<>();

    static {
        // Filled once at class load; nothing in this class changes either map afterwards.
        sWeatherConstZh.put("晴", R.drawable.icon_00_weather);
        sWeatherConstZh.put("多云", R.drawable.icon_01_weather);
        sWeatherConstZh.put("阴", R.drawable.icon_02_weather);
        sWeatherConstZh.put("阵雨", R.drawable.icon_03_weather);
        sWeatherConstZh.put("雷阵雨", R.drawable.icon_04_weather);
        sWeatherConstZh.put("雷阵雨伴有冰雹", R.drawable.icon_05_weather);
        sWeatherConstZh.put("雨夹雪", R.drawable.icon_06_weather);
        sWeatherConstZh.put("小雨", R.drawable.icon_07_weather);
        sWeatherConstZh.put("中雨", R.drawable.icon_08_weather);
        sWeatherConstZh.put("大雨", R.drawable.icon_09_weather);
        sWeatherConstZh.put("暴雨", R.drawable.icon_10_weather);
        sWeatherConstZh.put("大暴雨", R.drawable.icon_11_weather);
        sWeatherConstZh.put("特大暴雨", R.drawable.icon_12_weather);
        sWeatherConstZh.put("阵雪", R.drawable.icon_13_weather);
        sWeatherConstZh.put("小雪", R.drawable.icon_14_weather);
        sWeatherConstZh.put("中雪", R.drawable.icon_15_weather);
        sWeatherConstZh.put("大雪", R.drawable.icon_16_weather);
        sWeatherConstZh.put("暴雪", R.drawable.icon_17_weather);
        sWeatherConstZh.put("雾", R.drawable.icon_18_weather);
        sWeatherConstZh.put("冻雨", R.drawable.icon_19_weather);
        sWeatherConstZh.put("沙尘暴", R.drawable.icon_20_weather);
        sWeatherConstZh.put("小到中雨", R.drawable.icon_21_weather);
        sWeatherConstZh.put("中到大雨", R.drawable.icon_22_weather);
        sWeatherConstZh.put("大到暴雨", R.drawable.icon_23_weather);
        sWeatherConstZh.put("暴雨到大暴雨", R.drawable.icon_24_weather);
        sWeatherConstZh.put("大暴雨到特大暴雨", R.drawable.icon_25_weather);
        sWeatherConstZh.put("小到中雪", R.drawable.icon_26_weather);
        sWeatherConstZh.put("中到大雪", R.drawable.icon_27_weather);
        sWeatherConstZh.put("大到暴雪", R.drawable.icon_28_weather);
        sWeatherConstZh.put("浮尘", R.drawable.icon_29_weather);
        sWeatherConstZh.put("扬沙", R.drawable.icon_30_weather);
        sWeatherConstZh.put("强沙尘暴", R.drawable.icon_31_weather);
        sWeatherConstZh.put("霾", R.drawable.icon_53_weather);
        sWeatherConstZh.put("无", R.drawable.icon_99_weather);

        sWeatherConstYellow.put("晴", R.drawable.icon_00_weather_yellow);
        sWeatherConstYellow.put("多云", R.drawable.icon_01_weather_yellow);
        sWeatherConstYellow.put("阴", R.drawable.icon_02_weather_yellow);
        sWeatherConstYellow.put("阵雨", R.drawable.icon_03_weather_yellow);
        sWeatherConstYellow.put("雷阵雨", R.drawable.icon_04_weather_yellow);
        sWeatherConstYellow.put("雷阵雨伴有冰雹", R.drawable.icon_05_weather_yellow);
        sWeatherConstYellow.put("雨夹雪", R.drawable.icon_06_weather_yellow);
        sWeatherConstYellow.put("小雨", R.drawable.icon_07_weather_yellow);
        sWeatherConstYellow.put("中雨", R.drawable.icon_08_weather_yellow);
        sWeatherConstYellow.put("大雨", R.drawable.icon_09_weather_yellow);
        sWeatherConstYellow.put("暴雨", R.drawable.icon_10_weather_yellow);
        sWeatherConstYellow.put("大暴雨", R.drawable.icon_11_weather_yellow);
        sWeatherConstYellow.put("特大暴雨", R.drawable.icon_12_weather_yellow);
        sWeatherConstYellow.put("阵雪", R.drawable.icon_13_weather_yellow);
        sWeatherConstYellow.put("小雪", R.drawable.icon_14_weather_yellow);
        sWeatherConstYellow.put("中雪", R.drawable.icon_15_weather_yellow);
        sWeatherConstYellow.put("大雪", R.drawable.icon_16_weather_yellow);
        sWeatherConstYellow.put("暴雪", R.drawable.icon_17_weather_yellow);
        sWeatherConstYellow.put("雾", R.drawable.icon_18_weather_yellow);
        sWeatherConstYellow.put("冻雨", R.drawable.icon_19_weather_yellow);
        sWeatherConstYellow.put("沙尘暴", R.drawable.icon_20_weather_yellow);
        sWeatherConstYellow.put("小到中雨", R.drawable.icon_21_weather_yellow);
        sWeatherConstYellow.put("中到大雨", R.drawable.icon_22_weather_yellow);
        sWeatherConstYellow.put("大到暴雨", R.drawable.icon_23_weather_yellow);
        sWeatherConstYellow.put("暴雨到大暴雨", R.drawable.icon_24_weather_yellow);
        sWeatherConstYellow.put("大暴雨到特大暴雨", R.drawable.icon_25_weather_yellow);
        sWeatherConstYellow.put("小到中雪", R.drawable.icon_26_weather_yellow);
        sWeatherConstYellow.put("中到大雪", R.drawable.icon_27_weather_yellow);
        sWeatherConstYellow.put("大到暴雪", R.drawable.icon_28_weather_yellow);
        sWeatherConstYellow.put("浮尘", R.drawable.icon_29_weather_yellow);
        sWeatherConstYellow.put("扬沙", R.drawable.icon_30_weather_yellow);
        sWeatherConstYellow.put("强沙尘暴", R.drawable.icon_31_weather_yellow);
        sWeatherConstYellow.put("霾", R.drawable.icon_53_weather_yellow);
        sWeatherConstYellow.put("无", R.drawable.icon_99_weather_yellow);
    }

    /**
     * 获取天气图片
     *
     * @param context
     * @param weather
     * @return
     */
    public static Bitmap getPic(Context context, String weather) {
        // A null context or unknown description returns null instead of throwing, which the
        // small-picture methods rely on to skip scaling.
        if (context != null && sWeatherConstZh.get(weather) != null) {
            // The value cannot be null here because the check above found the key, so unboxing
            // does not throw.
            int weatherRes = sWeatherConstZh.get(weather);
            // Every call decodes a new full-size Bitmap from resources; nothing is cached.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), weatherRes);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 获取res ID
     *
     * @param weather
     * @return
     */
    public static int getPicId(String weather) {
        // Unknown or null descriptions fall back to the icon that the 无 key maps to, so a resource
        // ID is always returned.
        Integer res = R.drawable.icon_99_weather;
        Integer temp = sWeatherConstZh.get(weather);
        if(temp != null) {
            res = temp;
        }

        return res;
    }

    /**
     * 获取天气图片
     * @param context
     * @param weather
     * @return
     */
    public static Bitmap getSmallPic(Context context, String weather) {
        Bitmap bitmap = null;

        // getPic already returns null for a null context, so context is not dereferenced below
        // unless an icon was found; the bitmap that gets scaled comes from a second getPic call.
        if(getPic(context,weather) != null){
            // getDimension gives pixels, truncated to int here, and the icon is scaled with
            // filtering to a square of that side.
            int size = (int) context.getResources().getDimension(R.dimen.dimen_home_weather_picSize);
            bitmap =  Bitmap.createScaledBitmap(getPic(context,weather),size, size, true);
        }

        return bitmap;
    }

    /**
     * 获取天气图片
     * @param context
     * @param weather
     * @return
     */
    public static Bitmap getYellowSmallPic(Context context, String weather) {
        Bitmap bitmap = null;

        // Same scaling as getSmallPic using the yellow icon set; yields null for a null context or
        // unknown description.
        if(context != null && getYellowPic(context,weather) != null){
            int size = (int) context.getResources().getDimension(R.dimen.dimen_home_weather_picSize);
            bitmap =  Bitmap.createScaledBitmap(getYellowPic(context,weather),size, size, true);
        }

        return bitmap;
    }

    public static Bitmap getYellowPic(Context context, String weather) {
        // Yellow counterpart of getPic with the same null rules, reading from sWeatherConstYellow.
        if (context != null && sWeatherConstYellow.get(weather) != null) {
            int weatherRes = sWeatherConstYellow.get(weather);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), weatherRes);
            return bitmap;
        } else {
            return null;
        }
    }
}
