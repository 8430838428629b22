/*
 * Outermost wrapper of the device-grade request chain: it holds a GetDeviceGradeListRequest, which
 * holds a user ID and a GetDeviceGradeListRequest2 with the device list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetDeviceGradeRequest extends HaierBaseBean<GetDeviceGradeRequest> {
	
	private static final long serialVersionUID = 1L;
	
	public GetDeviceGradeListRequest device_grade_list_info;

	/**
	 * This is the only constructor, so build the inner levels first, from the list outward, and
	 * then pass the finished middle level here.
	 */
	public GetDeviceGradeRequest(GetDeviceGradeListRequest device_grade_list_info) {
		super();
		this.device_grade_list_info = device_grade_list_info;
	}

	@Override
	public GetDeviceGradeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetDeviceGradeRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
