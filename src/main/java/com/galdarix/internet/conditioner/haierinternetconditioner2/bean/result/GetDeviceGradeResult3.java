/*
 * Innermost level of the device-grade chain, holding the list of DeviceMacGrade entries from this
 * same package.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetDeviceGradeResult3 extends HaierBaseBean<GetDeviceGradeResult3>{

	/**
	 * Keeps the caller's ArrayList itself, so later adds or removes made through the caller's
	 * reference show up in this bean; null is stored as well.
	 */
	public GetDeviceGradeResult3(ArrayList<DeviceMacGrade> device_grade_info){
		this.device_grade_info = device_grade_info;
	}
	
	private static final long serialVersionUID = -5671452204986911697L;

	/**
	 * Serializing this bean writes the list, so each DeviceMacGrade element must itself be
	 * serializable.
	 */
	public ArrayList<DeviceMacGrade> device_grade_info;

	@Override
	public GetDeviceGradeResult3 parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetDeviceGradeResult3 cursorToBean(Cursor cursor) {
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
