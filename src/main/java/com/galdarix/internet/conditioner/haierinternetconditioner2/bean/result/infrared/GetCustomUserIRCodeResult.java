/*
 * Result bean for fetching custom infrared codes. It adds a list of UserIRCodeResultBean entries
 * to HaierRDBaseBean, and its toString prints that list alongside the inherited retCode, retInfo
 * and result status fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.bean.UserIRCodeResultBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 从服务器获取自定义的红外码(查询一个已有自定义红外码接口)的返回数据bean
 * 
 * 
 */

public class GetCustomUserIRCodeResult extends
        HaierRDBaseBean<GetCustomUserIRCodeResult> {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as the List interface and not initialised here, so it stays null until something
     * assigns a list.
     */
    public List<UserIRCodeResultBean> userIRCodes; // 返回的数据集合

    @Override
    public GetCustomUserIRCodeResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetCustomUserIRCodeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which shows each element's toString inside
        // brackets; an unset list prints as "null".
        return GetCustomUserIRCodeResult.class.getSimpleName()
                + " [userIRCodes=" + userIRCodes + ", retCode=" + retCode
                + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
