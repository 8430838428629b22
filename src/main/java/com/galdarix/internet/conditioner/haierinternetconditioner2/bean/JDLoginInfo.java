/*
 * Groups eight string values of a third-party authorization exchange, from the code through the
 * issued tokens to the user's uid and nickname. Unlike most beans here it extends BaseBean
 * directly, and parseJSON, toJSON, cursorToBean and beanToValues all return null, so values go in
 * and out only through its public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 京东登陆需要的实体类
 */
public class JDLoginInfo extends BaseBean<JDLoginInfo>{
    private static final long serialVersionUID = 6186440962475600058L;

    /**
     * 京东授权后返回的code，用这个code来换取access_token
     */
    public String code;
    /**
     * 生成的随机误时间戳
     */
    public String time;
    /**
     * Oauth认证成功后返回结果中的 access_token
     */
    public String access_token;
    /**
     * access_token的有效期(单位秒)
     */
    public String expires_in;
    /**
     * 在授权时候携带登录账户获取到的uid
     */
    public String uid;
    /**
     * 京东刷新token
     */
    public String refresh_token;
    /**
     * 接入方的授权用户登录昵称
     */
    public String user_nick;
    /**
     * 授权token的类型
     */
    public String token_type;

    @Override
    public JDLoginInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public JDLoginInfo parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }
}
