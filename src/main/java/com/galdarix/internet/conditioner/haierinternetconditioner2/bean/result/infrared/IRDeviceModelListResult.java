/*
 * Result bean for an infrared device model list. It adds a version string and an ArrayList of
 * IRDeviceListBean to HaierRDBaseBean, and its toString prints both fields with the inherited
 * retCode, retInfo and result status.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.bean.IRDeviceListBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取设备型号列表的返回数据结构
 * 
 * 
 */

public class IRDeviceModelListResult extends
        HaierRDBaseBean<IRDeviceModelListResult> {

    private static final long serialVersionUID = 1L;

    public String version; // 红外型号最新版本号
    /**
     * Typed as the concrete ArrayList, unlike the List fields in the other list results here, so
     * any list assigned to it must be an ArrayList. It is null until set.
     */
    public ArrayList<IRDeviceListBean> irdevices; // 返回设备列表集合

    @Override
    public IRDeviceModelListResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public IRDeviceModelListResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // The version prints first and then the list through ArrayList's toString; either one
        // prints "null" if unset.
        return IRDeviceModelListResult.class.getSimpleName() + " [version="
                + version + ", irdevices=" + irdevices + ", retCode=" + retCode
                + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
