/*
 * Carries only a version string for a request that lists IR device models. It is set through the
 * one-argument constructor or assigned after the empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class IRDeviceModelListRequest extends HaierBaseBean<IRDeviceModelListRequest> {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, with no null or format check here.
	 */
	public String version;
	
	public IRDeviceModelListRequest() {}
	
	public IRDeviceModelListRequest(String version) {
		super();
		this.version = version;
	}

	@Override
	public IRDeviceModelListRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public IRDeviceModelListRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
