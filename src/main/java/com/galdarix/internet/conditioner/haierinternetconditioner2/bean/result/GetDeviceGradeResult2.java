/*
 * Middle level of the device-grade chain, pairing a GetDeviceGradeResult3 with a user id string.
 * With no no-argument constructor, both values are given at construction, though the public fields
 * can be reassigned later.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetDeviceGradeResult2 extends HaierBaseBean<GetDeviceGradeResult2>{
	
	/**
	 * Both references are stored as given, with no null check and no copy, so a null list holder
	 * or a null userId is kept as it is.
	 */
	public GetDeviceGradeResult2(GetDeviceGradeResult3 deviceGradeList , String userId){
		this.deviceGradeList = deviceGradeList;
		this.userId = userId;
	}
	
	private static final long serialVersionUID = 2542472701066176926L;
	public GetDeviceGradeResult3 deviceGradeList;
	public String userId;
	
	@Override
	public GetDeviceGradeResult2 parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetDeviceGradeResult2 cursorToBean(Cursor cursor) {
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
