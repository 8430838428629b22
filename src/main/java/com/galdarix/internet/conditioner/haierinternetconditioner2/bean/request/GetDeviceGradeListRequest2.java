/*
 * Holds an ArrayList of DeviceMacBean entries and forms the innermost level of the chain
 * GetDeviceGradeRequest, GetDeviceGradeListRequest, this class.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetDeviceGradeListRequest2 extends HaierBaseBean<GetDeviceGradeListRequest2> {
	
	private static final long serialVersionUID = 6288037017274293438L;
	
	public ArrayList<DeviceMacBean> device_grade_info;

	/**
	 * Keeps the caller's list rather than a copy, so entries added to it later also appear here;
	 * the list may be empty or null.
	 */
	public GetDeviceGradeListRequest2(ArrayList<DeviceMacBean> device_grade_info) {
		super();
		this.device_grade_info = device_grade_info;
	}

	@Override
	public GetDeviceGradeListRequest2 parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetDeviceGradeListRequest2 cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
