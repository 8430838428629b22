/*
 * Holds the values for a password reset, namely account type, new password and transaction id, and
 * fills them from a JSON object; the cursor, ContentValues and toJSON conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * Describe:重置密码时需要传递的参数的实体类
 */
public class PassWordReset extends HaierBaseBean<PassWordReset> {
    private static final long serialVersionUID = 3847080390252267636L;

    /**
     * 账户类型
     */
    public String accType;
    /**
     * 新密码
     */
    public String newPassword;
    /**
     * 事务编号
     */
    public String transactionId;

    @Override
    public PassWordReset cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Each key is read with optString, so an absent key gives an empty string; a null object
     * leaves all three fields untouched and the same instance is still returned.
     */
    @Override
    public PassWordReset parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            accType = jsonObj.optString("accType");
            newPassword = jsonObj.optString("newPassword");
            transactionId = jsonObj.optString("transactionId");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
