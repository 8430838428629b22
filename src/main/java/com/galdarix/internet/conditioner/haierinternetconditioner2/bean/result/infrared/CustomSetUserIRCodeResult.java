/*
 * Result bean for creating a learned or custom infrared code, built on HaierRDBaseBean. It adds a
 * database version and the code string. Its toString prints both fields followed by the retCode,
 * retInfo and result status fields inherited from the base class.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 
 * 学习/自定义 形成红外码的返回数据bean
 * 
 * 
 */

public class CustomSetUserIRCodeResult extends
        HaierRDBaseBean<CustomSetUserIRCodeResult> {

    private static final long serialVersionUID = 1L;

    public String irversion; // 最新红外数据库版本号
    public String ircode; // 自定义的红外包含的数据库码

    @Override
    public CustomSetUserIRCodeResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public CustomSetUserIRCodeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Fields are concatenated in declaration order, own fields first and then the inherited
        // status fields; unset values print as "null".
        return CustomSetUserIRCodeResult.class.getSimpleName()
                + " [irversion=" + irversion + ", ircode=" + ircode
                + ", retCode=" + retCode + ", retInfo=" + retInfo
                + ", result=" + result + "]";
    }

}
