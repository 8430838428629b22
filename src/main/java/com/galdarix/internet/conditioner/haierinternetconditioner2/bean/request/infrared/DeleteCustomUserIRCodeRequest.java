/*
 * Holds the three strings that pick out a custom IR code to delete: device ID, user ID and key
 * code. All are public and are set together by the three-argument constructor or assigned after
 * the empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteCustomUserIRCodeRequest extends
		HaierBaseBean<DeleteCustomUserIRCodeRequest> {
	private static final long serialVersionUID = 1L;

	public String deviceID;
	public String userID;
	public String keycode;

	public DeleteCustomUserIRCodeRequest() {}

	/**
	 * Every parameter is a String, so nothing but the caller keeps the order device, user, key
	 * code.
	 */
	public DeleteCustomUserIRCodeRequest(String deviceID, String userID,
			String keycode) {
		super();
		this.deviceID = deviceID;
		this.userID = userID;
		this.keycode = keycode;
	}

	@Override
	public DeleteCustomUserIRCodeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeleteCustomUserIRCodeRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
