/*
 * Wraps a single device ID for a request that lists IR devices by that ID, and gives the request a
 * readable toString.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetIRDeviceListByDeviceIDRequest extends HaierBaseBean<GetIRDeviceListByDeviceIDRequest> {

	private static final long serialVersionUID = 1L;

	public String deviceID;

	public GetIRDeviceListByDeviceIDRequest() {
	}

	@Override
	public GetIRDeviceListByDeviceIDRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetIRDeviceListByDeviceIDRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public GetIRDeviceListByDeviceIDRequest(String deviceID) {
		super();
		this.deviceID = deviceID;
	}

	/**
	 * Builds the text by concatenation. For deviceID "A1" it yields
	 * "GetIRDeviceListByDeviceIDRequest [deviceID=A1]", and a null ID prints as "null".
	 */
	@Override
	public String toString() {
		return GetIRDeviceListByDeviceIDRequest.class.getSimpleName() + " [deviceID="
				+ deviceID + "]";
	}
}
