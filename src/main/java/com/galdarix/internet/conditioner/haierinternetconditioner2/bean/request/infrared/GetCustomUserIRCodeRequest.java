/*
 * Carries the device ID, user ID and irversion strings for a request that fetches custom IR codes.
 * All three are public Strings, set through the constructor or directly.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetCustomUserIRCodeRequest extends
		HaierBaseBean<GetCustomUserIRCodeRequest> {
	private static final long serialVersionUID = 1L;

	public String deviceID;
	public String userID;
	public String irversion;

	public GetCustomUserIRCodeRequest() {}

	/**
	 * The order is device, user, irversion. Every argument is a String, so the compiler cannot
	 * catch a swapped pair.
	 */
	public GetCustomUserIRCodeRequest(String deviceID, String userID,
			String irversion) {
		super();
		this.deviceID = deviceID;
		this.userID = userID;
		this.irversion = irversion;
	}

	@Override
	public GetCustomUserIRCodeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetCustomUserIRCodeRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
