/*
 * Holds one image URL taken from the picUrl key of a JSON object; parseJSON is the only conversion
 * that does anything, the rest return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 图片解析后得到的实体类
 * 内容为一个图片的URL地址
 */
public class PicUrlInfoDto extends HaierBaseBean<PicUrlInfoDto>{
    private static final long serialVersionUID = 7465228411801594203L;

    public String picUrl;

    @Override
    public PicUrlInfoDto cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * A missing key yields an empty string; a null object leaves picUrl unchanged, and this
     * instance is returned either way.
     */
    @Override
    public PicUrlInfoDto parseJSON(JSONObject jsonObj) {
        if (jsonObj != null){
            picUrl = jsonObj.optString("picUrl");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
