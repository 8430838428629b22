/*
 * Result bean for an infrared-database download, built on HaierRDBaseBean. It adds a version
 * string and a zip file name. Its toString reports both fields together with the retCode, retInfo
 * and result fields inherited from the base class.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 下载红外数据库的返回信息bean
 * 
 * 
 */

public class DownloadIRDataResult extends HaierRDBaseBean<DownloadIRDataResult> {

    private static final long serialVersionUID = 1L;

    // 红外版本号
    public String irversion;
    // Zip文件名
    public String irzipfile;

    @Override
    public DownloadIRDataResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DownloadIRDataResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Plain concatenation, so a missing version or file name shows as "null" rather than
        // causing an exception.
        return DownloadIRDataResult.class.getSimpleName() + " [irversion="
                + irversion + ", irzipfile=" + irzipfile + ", retCode="
                + retCode + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
