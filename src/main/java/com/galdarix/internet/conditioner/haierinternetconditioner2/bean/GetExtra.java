/*
 * Reads mac and type values from a JSON object into public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class GetExtra extends HaierBaseBean<GetExtra> {
    private static final long serialVersionUID = -1380481717947436941L;

    public String mac;
    public String type;

    /**
     * Both keys are read independently, so one can hold a value while the other comes back empty.
     * A null object changes nothing, and this is returned.
     */
    @Override
    public GetExtra parseJSON(JSONObject jsonObj) {
        if (null != jsonObj) {
            mac = jsonObj.optString("mac");
            type = jsonObj.optString("type");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetExtra cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
