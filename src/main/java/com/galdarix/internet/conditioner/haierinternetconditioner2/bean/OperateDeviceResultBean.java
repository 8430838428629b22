/*
 * A result type with no fields of its own; every conversion returns null, so it carries only what
 * its base class holds.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class OperateDeviceResultBean extends HaierBaseBean<OperateDeviceResultBean> {
    private static final long serialVersionUID = 1320334224685170548L;

    /**
     * Unlike NoDataResult, parseJSON here returns null rather than this instance.
     */
    @Override
    public OperateDeviceResultBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public OperateDeviceResultBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
