/*
 * Wraps one DeviceGradeInfoUp in device_grade_list_info for a grade update; the single constructor
 * sets it, and the four conversion overrides each return null without reading their arguments.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class UpdateDeviceGradeRequest extends HaierBaseBean<UpdateDeviceGradeRequest> {
    private static final long serialVersionUID = 1L;

    /**
     * Public and set by reference; a null passed in is kept.
     */
    public DeviceGradeInfoUp device_grade_list_info;

    public UpdateDeviceGradeRequest(DeviceGradeInfoUp device_grade_list_info) {
        this.device_grade_list_info = device_grade_list_info;
    }

    @Override
    public UpdateDeviceGradeRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateDeviceGradeRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
