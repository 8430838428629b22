/*
 * Reads a mac value from a JSON object into a public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class GetActiveInfo extends HaierBaseBean<GetActiveInfo> {
    private static final long serialVersionUID = 2103831342130444963L;
    public String mac;

    /**
     * Returns this. A null object leaves mac as it was, and a missing key yields an empty string
     * from optString.
     */
    @Override
    public GetActiveInfo parseJSON(JSONObject jsonObj) {
        if (null != jsonObj) {
            mac = jsonObj.optString("mac");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetActiveInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
