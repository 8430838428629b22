/*
 * Result bean for deleting a custom infrared code. It adds no fields to HaierRDBaseBean, so
 * everything it carries is the inherited retCode, retInfo and result status, which is all its
 * toString reports.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 
 * 删除自定义的红外码的返回数据bean
 * 
 * 
 */

public class DeleteCustomUserIRCodeResult extends
        HaierRDBaseBean<DeleteCustomUserIRCodeResult> {

    private static final long serialVersionUID = 1L;

    @Override
    public DeleteCustomUserIRCodeResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeleteCustomUserIRCodeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Only inherited fields appear here, so any status a caller needs must come from the base
        // class's retCode, retInfo and result.
        return DeleteCustomUserIRCodeResult.class.getSimpleName()
                + " [retCode=" + retCode + ", retInfo=" + retInfo + ", result="
                + result + "]";
    }

}
