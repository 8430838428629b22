/*
 * Holds a role id and role name read from a JSON object; the cursor, ContentValues and toJSON
 * conversions return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 角色信息解析后得到的实体类
 */
public class RoleInfoDto extends HaierBaseBean<RoleInfoDto>{
    private static final long serialVersionUID = 3205935030859750013L;

    public String roleId;
    public String roleName;

    @Override
    public RoleInfoDto cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * optString turns a missing key into an empty string, and a null object leaves both fields
     * unchanged; the method returns this for chaining.
     */
    @Override
    public RoleInfoDto parseJSON(JSONObject jsonObj) {
        if (jsonObj != null){
            roleId = jsonObj.optString("roleId");
            roleName = jsonObj.optString("roleName");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

}
