/*
 * Carries a registration request made of a password and a UserBean, both given to the only
 * constructor. Its conversions each return null, so the request is read from its public fields
 * rather than produced as JSON here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * @Description:注册申请的实体类
 */
public class RegistRequest extends HaierBaseBean<RegistRequest> {

    private static final long serialVersionUID = 9082766715416602027L;
    public String password;
    public UserBean user;
    public RegistRequest(String password, UserBean user) {
        this.password = password;
        this.user = user;
    }
    @Override
    public RegistRequest parseJSON(JSONObject jsonObj) {
        return null;
    }
    @Override
    public JSONObject toJSON() {
        return null;
    }
    @Override
    public RegistRequest cursorToBean(Cursor cursor) {
        return null;
    }
    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
