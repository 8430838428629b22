/*
 * Holds one picture URL for a suggestion; its conversion methods do not read or write it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

//    获取图片功能
public class GetSuggestionPicture extends HaierBaseBean<GetSuggestionPicture> {
    private static final long serialVersionUID = 1950731007754592732L;

    /**
     * Null until assigned directly.
     */
    public String pic_url;
    @Override
    public GetSuggestionPicture parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetSuggestionPicture cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
