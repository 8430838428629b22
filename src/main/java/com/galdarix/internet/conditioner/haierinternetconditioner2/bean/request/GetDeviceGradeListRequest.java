/*
 * Pairs a GetDeviceGradeListRequest2, which holds the device list, with a user ID String.
 * GetDeviceGradeRequest in turn wraps this class.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetDeviceGradeListRequest extends HaierBaseBean<GetDeviceGradeListRequest> {
	
	/**
	 * Java checks this fixed value against serialized instances of this class, so changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	public GetDeviceGradeListRequest2 deviceGradeList;
	
	public String userId;

	/**
	 * This is the only constructor, so both values are supplied at creation; neither one is
	 * checked for null.
	 */
	public GetDeviceGradeListRequest(GetDeviceGradeListRequest2 deviceGradeList, String userId) {
		super();
		this.deviceGradeList = deviceGradeList;
		this.userId = userId;
	}

	@Override
	public GetDeviceGradeListRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetDeviceGradeListRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
