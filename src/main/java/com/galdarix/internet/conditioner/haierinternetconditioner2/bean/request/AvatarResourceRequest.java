/*
 * Describes an avatar upload request by user id, file type and file extension. There is no
 * no-argument constructor, so each instance is built with all three values, and the four
 * conversion overrides each return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 头像上传请求
 */
public class AvatarResourceRequest extends HaierBaseBean<AvatarResourceRequest> {

    private static final long serialVersionUID = 1L;

    // 用户编号
    public String userId;

    // 文件类型
    public String type;

    // 文件后缀名
    public String ext;

    /**
     * Each value is stored exactly as passed; the extension is not checked or normalized, for
     * example for a leading dot.
     */
    public AvatarResourceRequest(String userId, String type, String ext) {
        super();
        this.userId = userId;
        this.type = type;
        this.ext = ext;
    }

    @Override
    public AvatarResourceRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AvatarResourceRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
