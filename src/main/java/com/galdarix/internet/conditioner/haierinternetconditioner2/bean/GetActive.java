/*
 * Reads a device_id value from a JSON object into a public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class GetActive extends HaierBaseBean<GetActive> {
    private static final long serialVersionUID = -4025482366164161950L;

    public String device_id;

    /**
     * Returns this. A null object leaves device_id as it was, and a missing key yields an empty
     * string from optString.
     */
    @Override
    public GetActive parseJSON(JSONObject jsonObj) {
        if (null != jsonObj) {
            device_id = jsonObj.optString("device_id");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetActive cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
