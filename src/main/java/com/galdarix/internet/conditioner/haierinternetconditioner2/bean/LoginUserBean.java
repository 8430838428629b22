/*
 * Carries the user name and password sent as login request parameters. The one-argument
 * constructor sets only the user name and leaves the password null. None of the JSON or database
 * conversions fills or exports the bean; each returns null, so callers read the public fields
 * directly.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * @Description:登陆信息时为登陆接口的请求参数
 */
public class LoginUserBean extends HaierBaseBean<LoginUserBean> {

    private static final long serialVersionUID = -2265945938252090353L;

    public String userName;
    public String passWord;

    public LoginUserBean() {
    }
    public LoginUserBean(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }

    public LoginUserBean(String userName) {
        this.userName = userName;
    }

    @Override
    public LoginUserBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public LoginUserBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
