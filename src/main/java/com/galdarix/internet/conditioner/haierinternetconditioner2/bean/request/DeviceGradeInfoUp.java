/*
 * Pairs a user id with a DeviceGradeInfoUp2 holder of per-device grade entries. The two-argument
 * constructor is the only way to set them, and it takes the list holder first and the user id
 * second. The conversion overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeviceGradeInfoUp extends HaierBaseBean<DeviceGradeInfoUp> {
	private static final long serialVersionUID = 1l;

	public DeviceGradeInfoUp(DeviceGradeInfoUp2 deviceGradeList, String userId) {
		this.deviceGradeList = deviceGradeList;
		this.userId = userId;
	}

	public String userId;
	public DeviceGradeInfoUp2 deviceGradeList;

	@Override
	public DeviceGradeInfoUp parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceGradeInfoUp cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
