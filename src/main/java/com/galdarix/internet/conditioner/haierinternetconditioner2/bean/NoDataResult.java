/*
 * Parses a response that carries only a status, the retCode and retInfo fields inherited from the
 * base bean; the other conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * @Description: 解析后共同的返回，针对于接口返回无数据
 */
public class NoDataResult extends HaierBaseBean<NoDataResult>{
    private static final long serialVersionUID = -201306521699988970L;

    @Override
    public NoDataResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * optString makes a missing key an empty string; a null object leaves both values as before,
     * and this instance is returned either way.
     */
    @Override
    public NoDataResult parseJSON(JSONObject jsonObj) {
        if (jsonObj != null){
            retCode = jsonObj.optString("retCode");
            retInfo = jsonObj.optString("retInfo");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Builds a short text form such as {retCode=X, retInfo=Y}; a null field prints as the word
     * null.
     */
    @Override
    public String toString() {
        return "{" +
                "retCode="+retCode +
                ", retInfo="+retInfo +
                "}";
    }
}
