/*
 * Result bean for replacing the default infrared code set with a custom one. It adds no fields to
 * HaierRDBaseBean, and its toString reports only the inherited retCode, retInfo and result.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 
 * 使用自定义的空调码去覆盖默认的码库(替换之前得到的码库)的返回数据bean
 * 
 * 
 */

public class SetDefaultIRDataResult extends
        HaierRDBaseBean<SetDefaultIRDataResult> {

    private static final long serialVersionUID = 1L;

    @Override
    public SetDefaultIRDataResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SetDefaultIRDataResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // With no fields of its own, this class reports its outcome solely through the base
        // class's retCode, retInfo and result.
        return SetDefaultIRDataResult.class.getSimpleName() + " [retCode="
                + retCode + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
