/*
 * Carries the outcome of a login as plain strings: the actived value, the access token and the
 * user id. All four conversions return null, so instances are built with the three-argument
 * constructor, whose order (actived, userId, accessToken) differs from the field order.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * @Description:登陆请求的实体类
 */
public class LoginInfo extends HaierBaseBean<LoginInfo>{
    private static final long serialVersionUID = 4190998875687859373L;

    public String actived;
    public String accessToken;
    public String userId;

    public LoginInfo() {
    }

    public LoginInfo(String actived, String userId, String accessToken) {
        this.actived = actived;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    @Override
    public LoginInfo parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public LoginInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
