/*
 * Pairs a device ID with an IRDataCommonBean for an IR data download request. Both fields are
 * public and can be set through the two-argument constructor or after the empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.IRDataCommonBean;

import org.json.JSONObject;

public class DownloadIRDataRequest extends HaierBaseBean<DownloadIRDataRequest> {
	private static final long serialVersionUID = 1L;
	
	public String deviceID;
	/**
	 * This is the same bean type the default-IR-data request holds, so one IRDataCommonBean
	 * instance type-checks for either request.
	 */
	public IRDataCommonBean iRDataCommonBean;
	
	public DownloadIRDataRequest() {
		super();
	}

	public DownloadIRDataRequest(String deviceID, IRDataCommonBean iRDataCommonBean) {
		super();
		this.deviceID = deviceID;
		this.iRDataCommonBean = iRDataCommonBean;
	}

	@Override
	public DownloadIRDataRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DownloadIRDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
