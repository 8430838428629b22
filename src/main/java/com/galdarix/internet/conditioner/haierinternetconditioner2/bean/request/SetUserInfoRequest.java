/*
 * Wraps one UserProfile for a user-info update; the only constructor takes it, and each conversion
 * override returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserProfile;

import org.json.JSONObject;

public class SetUserInfoRequest extends HaierBaseBean<SetUserInfoRequest> {
    private static final long serialVersionUID = 1L;
    /**
     * Filled from the constructor's user argument by reference; no null check is made, so a null
     * profile is kept.
     */
    public UserProfile userProfile;

    public SetUserInfoRequest(UserProfile user) {
        this.userProfile = user;
    }

    /**
     * Returns null and does not read jsonObj.
     */
    @Override
    public SetUserInfoRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SetUserInfoRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
