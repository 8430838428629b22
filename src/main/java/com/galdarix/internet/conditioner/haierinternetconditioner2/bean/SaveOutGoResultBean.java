/*
 * A result type with no fields of its own; all four conversions, parseJSON included, return null,
 * so parsing a response through this class yields no instance.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SaveOutGoResultBean extends HaierBaseBean<SaveOutGoResultBean>{
    private static final long serialVersionUID = -2875035362906470899L;

    @Override
    public SaveOutGoResultBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SaveOutGoResultBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
