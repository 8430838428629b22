/*
 * Maps a weather description to a drawable through a static table filled once when the class
 * loads. getPic decodes the full-size bitmap and getSmallPic scales it to a square size read from
 * a dimension resource.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.HashMap;

public class WeatherPic {
	/**
	 * Keys must match the incoming weather text exactly; any other text has no entry and leads to
	 * a null bitmap.
	 */
	private static HashMap<String, Integer> WeatherConst_zh = new HashMap<String, Integer>();
	static {
		WeatherConst_zh.put("晴", R.drawable.icon_00_weather);
		WeatherConst_zh.put("多云", R.drawable.icon_01_weather);
		WeatherConst_zh.put("阴", R.drawable.icon_02_weather);
		WeatherConst_zh.put("阵雨", R.drawable.icon_03_weather);
		WeatherConst_zh.put("雷阵雨", R.drawable.icon_04_weather);
		WeatherConst_zh.put("雷阵雨伴有冰雹", R.drawable.icon_05_weather);
		WeatherConst_zh.put("雨夹雪", R.drawable.icon_06_weather);
		WeatherConst_zh.put("小雨", R.drawable.icon_07_weather);
		WeatherConst_zh.put("中雨", R.drawable.icon_08_weather);
		WeatherConst_zh.put("大雨", R.drawable.icon_09_weather);
		WeatherConst_zh.put("暴雨", R.drawable.icon_10_weather);
		WeatherConst_zh.put("大暴雨", R.drawable.icon_11_weather);
		WeatherConst_zh.put("特大暴雨", R.drawable.icon_12_weather);
		WeatherConst_zh.put("阵雪", R.drawable.icon_13_weather);
		WeatherConst_zh.put("小雪", R.drawable.icon_14_weather);
		WeatherConst_zh.put("中雪", R.drawable.icon_15_weather);
		WeatherConst_zh.put("大雪", R.drawable.icon_16_weather);
		WeatherConst_zh.put("暴雪", R.drawable.icon_17_weather);
		WeatherConst_zh.put("雾", R.drawable.icon_18_weather);
		WeatherConst_zh.put("冻雨", R.drawable.icon_19_weather);
		WeatherConst_zh.put("沙尘暴", R.drawable.icon_20_weather);
		WeatherConst_zh.put("小到中雨", R.drawable.icon_21_weather);
		WeatherConst_zh.put("中到大雨", R.drawable.icon_22_weather);
		WeatherConst_zh.put("大到暴雨", R.drawable.icon_23_weather);
		WeatherConst_zh.put("暴雨到大暴雨", R.drawable.icon_24_weather);
		WeatherConst_zh.put("大暴雨到特大暴雨", R.drawable.icon_25_weather);
		WeatherConst_zh.put("小到中雪", R.drawable.icon_26_weather);
		WeatherConst_zh.put("中到大雪", R.drawable.icon_27_weather);
		WeatherConst_zh.put("大到暴雪", R.drawable.icon_28_weather);
		WeatherConst_zh.put("浮尘", R.drawable.icon_29_weather);
		WeatherConst_zh.put("扬沙", R.drawable.icon_30_weather);
		WeatherConst_zh.put("强沙尘暴", R.drawable.icon_31_weather);
		WeatherConst_zh.put("浓雾", R.drawable.icon_32_weather);
		WeatherConst_zh.put("强浓雾", R.drawable.icon_49_weather);
		WeatherConst_zh.put("霾", R.drawable.icon_53_weather);
		WeatherConst_zh.put("中度霾", R.drawable.icon_54_weather);
		WeatherConst_zh.put("重度霾", R.drawable.icon_55_weather);
		WeatherConst_zh.put("严重霾", R.drawable.icon_56_weather);
		WeatherConst_zh.put("大雾", R.drawable.icon_57_weather);
		WeatherConst_zh.put("特强浓雾", R.drawable.icon_58_weather);
		WeatherConst_zh.put("无", R.drawable.icon_99_weather);
	}
	
	/**
	 * Returns null for an unknown weather text without touching the context; otherwise the
	 * resource is decoded at its density-scaled size.
	 */
	public static Bitmap getPic(Context context,String weather){
		
		return WeatherConst_zh.get(weather)!=null?BitmapFactory.decodeResource(context.getResources(), WeatherConst_zh.get(weather)):null;
	}
	public static Bitmap getSmallPic(Context context,String weather){
		
		// The side length comes from the dimension resource, truncated to int, and filtering
		// smooths the downscale. getPic runs once for the null check and again for the scaling, so
		// the resource is decoded twice, and unknown weather still returns null.
		return getPic(context, weather)!=null?Bitmap.createScaledBitmap(getPic(context, weather), (int)context.getResources().getDimension(R.dimen.dimen_home_weather_picSize),(int)context.getResources().getDimension(R.dimen.dimen_home_weather_picSize),true):null;
	}
}
