/*
 * Carries a device MAC and a flag for a device operation, both given to the only constructor. Its
 * JSON and database conversions each return null, so the values are read from the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class OperateDeviceInfo extends HaierBaseBean<OperateDeviceInfo> {

    private static final long serialVersionUID = 5466019976609992332L;

    public String mac;
    public String flag;

    public OperateDeviceInfo(String mac, String flag) {
        this.mac = mac;
        this.flag = flag;
    }

    @Override
    public OperateDeviceInfo parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public OperateDeviceInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
