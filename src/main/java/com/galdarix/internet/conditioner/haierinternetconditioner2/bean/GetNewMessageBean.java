/*
 * Pairs a user role id with an update time, both held as strings.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class GetNewMessageBean extends HaierBaseBean<GetNewMessageBean> {
    private static final long serialVersionUID = 188299514693950267L;
    public String userRoleId;
    public String updatetime;

    /**
     * This is the only constructor, so every instance needs both values up front; there is no
     * no-argument form.
     */
    public GetNewMessageBean(String userRoleId, String updatetime) {
        this.userRoleId = userRoleId;
        this.updatetime = updatetime;
    }

    @Override
    public GetNewMessageBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetNewMessageBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
