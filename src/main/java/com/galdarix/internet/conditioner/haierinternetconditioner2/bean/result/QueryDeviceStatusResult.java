/*
 * Carries a single online flag for a device status query, set through the constructor or the
 * public field. The four HaierBaseBean overrides each return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 查询设备在线状态 返回结果
 * 
 * 
 */
public class QueryDeviceStatusResult extends HaierBaseBean<QueryDeviceStatusResult> {

    private static final long serialVersionUID = 3816704965242879930L;

    /** 在线状态 **/
    public boolean isOnline;

    /**
     * @param isOnline 在线状态
     */
    public QueryDeviceStatusResult(boolean isOnline) {
        // The flag is stored as given, with no further check.
        this.isOnline = isOnline;
    }

    /**
     * Leaves isOnline at the Java default of false, so an object built this way reads as offline
     * until the field is set.
     */
    public QueryDeviceStatusResult() {
    }

    @Override
    public QueryDeviceStatusResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public QueryDeviceStatusResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
