/*
 * Carries one current-weather reading as six string fields (temperature, humidy, wind,
 * windDirection, weather, time), all copied from a JSON object by parseJSON. The cursor,
 * ContentValues and toJSON conversions return null, so the bean is filled only from JSON.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 获取当地时时天气情况
 */
public class InstantWeatherDataBean extends HaierBaseBean<InstantWeatherDataBean> {
    private static final long serialVersionUID = -8771217706937555046L;

    /**
     * 温度
     */
    public String temperature;
    /**
     * 湿度
     */
    public String humidy;
    /**
     * 风力
     */
    public String wind;
    /**
     * 风向
     */
    public String windDirection;
    /**
     * 天气
     */
    public String weather;
    /**
     * 时间
     */
    public String time;


    @Override
    public InstantWeatherDataBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Each field goes through optString, so a missing key yields an empty string and a non-string
     * value becomes its text form; a null object leaves all six fields as they were.
     */
    @Override
    public InstantWeatherDataBean parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            temperature = jsonObj.optString("temperature");
            humidy = jsonObj.optString("humidy");
            wind = jsonObj.optString("wind");
            windDirection = jsonObj.optString("windDirection");
            weather = jsonObj.optString("weather");
            time = jsonObj.optString("time");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
