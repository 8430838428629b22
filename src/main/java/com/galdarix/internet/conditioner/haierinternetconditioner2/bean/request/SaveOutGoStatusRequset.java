/*
 * Wraps a single SaveStatusInfo in the savestatus_info field as a request bean; the one
 * constructor is the only way to fill it apart from assigning the public field, and each of the
 * four base-class conversion overrides returns null instead of building JSON, a cursor bean or
 * ContentValues.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SaveStatusInfo;

import org.json.JSONObject;

public class SaveOutGoStatusRequset extends HaierBaseBean<SaveOutGoStatusRequset> {

    private static final long serialVersionUID = 137922999043281485L;
    /**
     * Holds the constructor argument by reference, with no copy and no null check.
     */
    public SaveStatusInfo savestatus_info;

    /**
     * Ignores jsonObj and returns null, so code that chains on the result needs a null check.
     */
    @Override
    public SaveOutGoStatusRequset parseJSON(JSONObject jsonObj) {
        return null;
    }

    public SaveOutGoStatusRequset(SaveStatusInfo savestatus_info) {
        this.savestatus_info = savestatus_info;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SaveOutGoStatusRequset cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
