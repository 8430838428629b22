/*
 * Wraps a single user infrared code entry for a request. Nothing is read from JSON, cursors or
 * ContentValues, since each conversion override returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class CustomSetUserIRCodeBean extends HaierBaseBean<CustomSetUserIRCodeBean> {

	private static final long serialVersionUID = 1L;

	public UserIRCodeBean userIRCode;

	public CustomSetUserIRCodeBean() {
		super();
	}

	/**
	 * Keeps the passed entry by reference, so later changes to that UserIRCodeBean show through
	 * this wrapper.
	 */
	public CustomSetUserIRCodeBean(UserIRCodeBean userIRCode) {
		super();
		this.userIRCode = userIRCode;
	}

	@Override
	public CustomSetUserIRCodeBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CustomSetUserIRCodeBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
