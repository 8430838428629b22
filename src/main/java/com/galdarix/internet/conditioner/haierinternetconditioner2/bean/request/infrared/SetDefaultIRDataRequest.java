/*
 * Couples a device ID with an IRDataCommonBean for a request that sets a device's default IR data.
 * Both public fields are set through the two-argument constructor or after the empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.IRDataCommonBean;

import org.json.JSONObject;

public class SetDefaultIRDataRequest extends
		HaierBaseBean<SetDefaultIRDataRequest> {
	private static final long serialVersionUID = 1L;

	public String deviceID;
	public IRDataCommonBean iRDataCommonBean;

	public SetDefaultIRDataRequest() {}

	/**
	 * Takes the same argument types in the same order as the download request's constructor, so
	 * both requests can be built from the same pair of values.
	 */
	public SetDefaultIRDataRequest(String deviceID,
			IRDataCommonBean iRDataCommonBean) {
		super();
		this.deviceID = deviceID;
		this.iRDataCommonBean = iRDataCommonBean;
	}

	@Override
	public SetDefaultIRDataRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SetDefaultIRDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
