/*
 * Holds one region entry, its code, name and ename, read from a JSON object; the other three
 * conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * @Description: 获取省市区的实体类
 */
public class Province extends HaierBaseBean<Province>{
    private static final long serialVersionUID = 4892547748537165441L;

    public String code;

    public String name;

    public String ename;

    @Override
    public Province cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * All three keys go through optString: an absent key becomes an empty string, a null object
     * changes nothing, and this instance is returned for chaining.
     */
    @Override
    public Province parseJSON(JSONObject jsonObj) {
        if (jsonObj != null){
            code = jsonObj.optString("code");
            name = jsonObj.optString("name");
            ename = jsonObj.optString("ename");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
