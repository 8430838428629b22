/*
 * Groups what a custom IR code update needs: the CustomSetUserIRCodeBean payload plus the device
 * and the user it applies to, all in public fields. The base class is typed on this class, so its
 * conversion overrides return this type.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.CustomSetUserIRCodeBean;

import org.json.JSONObject;

public class CustomSetUserIRCodeRequest extends
		HaierBaseBean<CustomSetUserIRCodeRequest> {
	private static final long serialVersionUID = 1L;

	public CustomSetUserIRCodeBean customSetUserIRCodeBean;
	public String deviceID;
	public String userID;

	/**
	 * Leaves all three fields null so they can be assigned one by one.
	 */
	public CustomSetUserIRCodeRequest() {}

	/**
	 * Arguments map by position: payload first, then device ID, then user ID. Swapping the two
	 * strings still compiles but stores them in the wrong fields.
	 */
	public CustomSetUserIRCodeRequest(
			CustomSetUserIRCodeBean customSetUserIRCodeBean, String deviceID,
			String userID) {
		super();
		this.customSetUserIRCodeBean = customSetUserIRCodeBean;
		this.deviceID = deviceID;
		this.userID = userID;
	}

	@Override
	public CustomSetUserIRCodeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CustomSetUserIRCodeRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
