/*
 * Top of a three-level device-grade chain: this bean holds a GetDeviceGradeResult2, which holds a
 * GetDeviceGradeResult3, which holds the list of DeviceMacGrade entries.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetDeviceGradeResult extends HaierBaseBean<GetDeviceGradeResult>{

	/**
	 * The public no-argument constructor leaves device_grade_list_info null until a caller assigns
	 * it.
	 */
	public GetDeviceGradeResult(){}
	
	private static final long serialVersionUID = 1L;
	public GetDeviceGradeResult2 device_grade_list_info;

	@Override
	public GetDeviceGradeResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetDeviceGradeResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
}
