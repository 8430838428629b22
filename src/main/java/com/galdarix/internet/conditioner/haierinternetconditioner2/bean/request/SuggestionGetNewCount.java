/*
 * Holds a user role id and an update time as strings, filled either by the two-argument
 * constructor or by parseJSON, which is the only member that reads data; the other three
 * conversion overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class SuggestionGetNewCount extends HaierBaseBean<SuggestionGetNewCount> {


    private static final long serialVersionUID = 6264560428913879441L;
    public String userRoleId;
    public String updatetime;

    public SuggestionGetNewCount() {
    }

    public SuggestionGetNewCount(String userRoleId, String updatetime) {
        this.userRoleId = userRoleId;
        this.updatetime = updatetime;
    }

    @Override
    public SuggestionGetNewCount parseJSON(JSONObject jsonObj) {
        // A null object leaves both fields as they were and still returns this.
        if (jsonObj != null) {
            // optString does not throw on a missing key; e.g. {"userRoleId":"7"} sets userRoleId
            // to "7" and updatetime to the library's default value.
            this.userRoleId = jsonObj.optString("userRoleId");
            this.updatetime = jsonObj.optString("updatetime");
        }
        // Returns the same instance it changed, not a new bean, so calls can be chained.
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SuggestionGetNewCount cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
