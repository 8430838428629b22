/*
 * Describes one device command as four strings: a target id, a category, a name and args. It can
 * be built with the constructor or filled from a JSON object through parseJSON, the only
 * conversion this class implements. toJSON, cursorToBean and beanToValues return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeviceContralRequest extends HaierBaseBean<DeviceContralRequest> {
    private static final long serialVersionUID = 1L;

    public String targetId;
    public String category;
    public String name;
    public String args;

    public DeviceContralRequest(String targetId, String category, String name, String args) {
        this.targetId = targetId;
        this.category = category;
        this.name = name;
        this.args = args;
    }

    public DeviceContralRequest() {
    }

    /**
     * Mutates this instance and returns it. A null object leaves every field unchanged. Otherwise
     * all four fields are overwritten, and absent keys become "": for example,
     * {"targetId":"a1","name":"on"} leaves category and args as empty strings.
     */
    @Override
    public DeviceContralRequest parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            this.targetId = jsonObj.optString("targetId");
            this.category = jsonObj.optString("category");
            this.name = jsonObj.optString("name");
            this.args = jsonObj.optString("args");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeviceContralRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
