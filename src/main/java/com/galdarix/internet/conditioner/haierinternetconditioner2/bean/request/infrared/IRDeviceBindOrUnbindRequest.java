/*
 * Holds the target device ID and a BindOrUnbindIRDeviceBean for one bind or unbind request. One
 * request type covers both directions, and this class has no field of its own that chooses between
 * them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.BindOrUnbindIRDeviceBean;

import org.json.JSONObject;

public class IRDeviceBindOrUnbindRequest extends
		HaierBaseBean<IRDeviceBindOrUnbindRequest> {
	private static final long serialVersionUID = 1L;

	public String deviceID;
	public BindOrUnbindIRDeviceBean bindOrUnbindIRDeviceBean;

	/**
	 * Leaves both fields null so they can be assigned directly.
	 */
	public IRDeviceBindOrUnbindRequest() {}

	/**
	 * The device ID comes first and the bean second, the same order the fields are declared in.
	 */
	public IRDeviceBindOrUnbindRequest(String deviceID,
			BindOrUnbindIRDeviceBean bindOrUnbindIRDeviceBean) {
		super();
		this.deviceID = deviceID;
		this.bindOrUnbindIRDeviceBean = bindOrUnbindIRDeviceBean;
	}

	@Override
	public IRDeviceBindOrUnbindRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public IRDeviceBindOrUnbindRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
