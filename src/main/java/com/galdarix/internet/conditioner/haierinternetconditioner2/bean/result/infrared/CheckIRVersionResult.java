/*
 * Result bean for an infrared-database version check, built on HaierRDBaseBean. It adds a version
 * string and a download URL. Its toString reports these two fields together with the retCode,
 * retInfo and result fields inherited from the base class.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 检查红外数据库是否升级的返回数据bean
 * 
 * 
 */

public class CheckIRVersionResult extends
        HaierRDBaseBean<CheckIRVersionResult> {

    private static final long serialVersionUID = 1L;

    public String irversion; // 最新红外数据库版本号
    public String downloadUrl; // 最新红外数据库下载地址

    @Override
    public CheckIRVersionResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public CheckIRVersionResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Built by plain string concatenation, so any unset field prints as "null". Using
        // getSimpleName keeps the label in step if the class is renamed.
        return CheckIRVersionResult.class.getSimpleName() + " [irversion="
                + irversion + ", downloadUrl=" + downloadUrl + ", retCode="
                + retCode + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
