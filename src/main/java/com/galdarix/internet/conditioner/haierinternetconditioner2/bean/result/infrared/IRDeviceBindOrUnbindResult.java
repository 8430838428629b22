/*
 * Result bean for binding or unbinding an infrared device model. It adds no fields to
 * HaierRDBaseBean, so its state is only the inherited retCode, retInfo and result, and those three
 * are exactly what its toString prints.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 通知服务端绑定或解除绑定某个型号的红外设备(如空调、电视等)的返回bean
 * 
 * 
 */

public class IRDeviceBindOrUnbindResult extends
        HaierRDBaseBean<IRDeviceBindOrUnbindResult> {

    private static final long serialVersionUID = 1L;

    @Override
    public IRDeviceBindOrUnbindResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public IRDeviceBindOrUnbindResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Reports only inherited status, so success or failure of the bind call must be read from
        // retCode and result.
        return IRDeviceBindOrUnbindResult.class.getSimpleName() + " [retCode="
                + retCode + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
