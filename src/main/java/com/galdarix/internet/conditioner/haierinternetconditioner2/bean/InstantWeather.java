/*
 * Holds a city code read from a JSON object; parseJSON is the only conversion that fills a field,
 * while the cursor, ContentValues and toJSON conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 获取当地时时天气情况
 */
public class InstantWeather extends HaierBaseBean<InstantWeather>{
    private static final long serialVersionUID = -4971550449135411251L;

    public String cityCode;

    @Override
    public InstantWeather cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * optString leaves cityCode as an empty string when the key is absent; a null object leaves
     * the field unchanged, and the same instance is returned for chaining.
     */
    @Override
    public InstantWeather parseJSON(JSONObject jsonObj) {
        if (jsonObj != null){
            cityCode = jsonObj.optString("cityCode");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
