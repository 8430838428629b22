/*
 * Holds a mac, grade and userId triple that is set only through its three-argument constructor.
 * Because that constructor is declared, Java supplies no no-argument one, so every instance
 * receives all three values at creation, and null is accepted for each. The inherited hooks return
 * null and take no part in building it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeviceMacGrade extends HaierBaseBean<DeviceMacGrade> {

    private static final long serialVersionUID = 1L;
    public String mac;
    public String grade;
    public String userId;

    public DeviceMacGrade(String mac, String grade, String userId) {
        super();
        this.mac = mac;
        this.grade = grade;
        this.userId = userId;
    }

    @Override
    public DeviceMacGrade parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeviceMacGrade cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
