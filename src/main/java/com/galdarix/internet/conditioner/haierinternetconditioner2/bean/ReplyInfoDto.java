/*
 * Holds one feedback reply, its content, time and the person who replied, copied from a JSON
 * object; the other conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 反馈信息解析后得到的实体类
 */
public class ReplyInfoDto extends HaierBaseBean<ReplyInfoDto>{
    private static final long serialVersionUID = -2942764074192891438L;

    public String replycontent;
    public String replytime;
    public String replyperson;

    @Override
    public ReplyInfoDto cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * The three keys are read with optString, so an absent key gives an empty string; a null
     * object leaves the fields as they were, and this instance is returned either way.
     */
    @Override
    public ReplyInfoDto parseJSON(JSONObject jsonObj) {

        if (jsonObj != null){
            replycontent = jsonObj.optString("replycontent");
            replytime = jsonObj.optString("replytime");
            replyperson = jsonObj.optString("replyperson");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
