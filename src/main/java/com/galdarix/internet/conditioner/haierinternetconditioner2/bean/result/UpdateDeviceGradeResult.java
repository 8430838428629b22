/*
 * Holds device_grade_update_result, a static nested DeviceGradeUpdateResult carrying error and
 * error_info strings. The outer class overrides the four HaierBaseBean methods, each returning
 * null, so the nested value is set only by assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备评级返回封装对象
 * 
 */
public class UpdateDeviceGradeResult extends HaierBaseBean<UpdateDeviceGradeResult> {
    private static final long serialVersionUID = 1L;

    /**
     * Null until assigned, since parseJSON here does not fill it.
     */
    public DeviceGradeUpdateResult device_grade_update_result;

    @Override
    public UpdateDeviceGradeResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateDeviceGradeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * A plain Serializable holder rather than a HaierBaseBean, so it has no parse or conversion
     * methods. Both fields are null until assigned.
     */
    public static class DeviceGradeUpdateResult implements Serializable {
        private static final long serialVersionUID = 1L;

        public String error;
        public String error_info;
    }

}
