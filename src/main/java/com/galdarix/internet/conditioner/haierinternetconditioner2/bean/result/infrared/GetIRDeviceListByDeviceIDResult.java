/*
 * Result bean for looking up infrared devices by id. It adds a list of IRDeviceListBean entries to
 * HaierRDBaseBean, and its toString reports that list together with the inherited retCode, retInfo
 * and result fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.bean.IRDeviceListBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 根据数据库上查询指定Indexid接口的返回bean
 * 
 * 
 */

public class GetIRDeviceListByDeviceIDResult extends
        HaierRDBaseBean<GetIRDeviceListByDeviceIDResult> {

    private static final long serialVersionUID = 1L;

    /**
     * Not initialised here, so it is null until assigned; any code that iterates it must check for
     * null first.
     */
    public List<IRDeviceListBean> irdevices;

    @Override
    public GetIRDeviceListByDeviceIDResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetIRDeviceListByDeviceIDResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // The list's own toString renders each IRDeviceListBean inside brackets, so the output
        // grows with the list's length.
        return GetIRDeviceListByDeviceIDResult.class.getSimpleName()
                + " [irdevices=" + irdevices + ", retCode=" + retCode
                + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
