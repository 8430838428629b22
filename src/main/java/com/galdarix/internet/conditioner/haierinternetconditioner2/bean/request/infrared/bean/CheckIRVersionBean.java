/*
 * Pairs one infrared device description with a version string for a request. The conversion
 * overrides each return null, so both values are set only through the two-argument constructor or
 * the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class CheckIRVersionBean extends HaierBaseBean<CheckIRVersionBean> {

	private static final long serialVersionUID = 1L;

	public IRDeviceBean irdevice;
	public String irversion;

	public CheckIRVersionBean() {
		super();
	}

	/**
	 * Stores both arguments as given, with no null or format check on irversion.
	 */
	public CheckIRVersionBean(IRDeviceBean irdevice, String irversion) {
		super();
		this.irdevice = irdevice;
		this.irversion = irversion;
	}

	@Override
	public CheckIRVersionBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CheckIRVersionBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
