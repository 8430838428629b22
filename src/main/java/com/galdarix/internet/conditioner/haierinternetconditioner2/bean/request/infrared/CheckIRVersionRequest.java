/*
 * Carries the inputs of one IR version check: a device ID and a CheckIRVersionBean. Both are held
 * in public fields and are set either directly after the empty constructor or together through the
 * two-argument one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.CheckIRVersionBean;

import org.json.JSONObject;

public class CheckIRVersionRequest extends HaierBaseBean<CheckIRVersionRequest> {
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructor or by direct assignment, and left null by the no-argument
	 * constructor.
	 */
	public CheckIRVersionBean checkIRVersionBean;
	public String deviceID;

	public CheckIRVersionRequest() {}

	public CheckIRVersionRequest(CheckIRVersionBean checkIRVersionBean,
			String deviceID) {
		super();
		this.checkIRVersionBean = checkIRVersionBean;
		this.deviceID = deviceID;
	}

	@Override
	public CheckIRVersionRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CheckIRVersionRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
