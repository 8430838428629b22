/*
 * Carries two strings, accType and idType, for a user-info check. Both are set only by the
 * constructor, which every caller must use because there is no empty constructor. The four
 * overridden conversion methods all return null, so nothing is parsed, serialized or read from a
 * cursor here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class CheckUserInfoRequest extends HaierBaseBean<CheckUserInfoRequest> {

    private static final long serialVersionUID = -8975439731958694004L;

    public String accType;
    public String idType;

    @Override
    public CheckUserInfoRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    public CheckUserInfoRequest(String accType, String idType) {
        this.accType = accType;
        this.idType = idType;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public CheckUserInfoRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
