/*
 * Carries one district's code and two names, read from a JSON object by parseJSON.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class District extends HaierBaseBean<District> {
    private static final long serialVersionUID = 8888207534343485278L;
    /**
     * Hides the inherited field of the same name, so parseJSON writes this one and the base
     * class's code field stays untouched.
     */
    public String code;
    public String name;
    public String ename;

    /**
     * optString turns a missing key into an empty string. A null object leaves all three fields
     * unchanged, and this is still returned.
     */
    @Override
    public District parseJSON(JSONObject jsonObj) {
        if (null != jsonObj) {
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

    @Override
    public District cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
