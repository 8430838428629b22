/*
 * Reads and writes the common retCode and retInfo pair. parseJSON copies the two keys from a JSON
 * object into public fields, and toJSON writes them back under the same keys, so a parse followed
 * by toJSON round-trips them. cursorToBean and beanToValues return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 服务器通用返回值
 * 
 * 
 */
public class RequestInfo extends HaierBaseBean<RequestInfo> {
	private static final long serialVersionUID = -5348393974477256018L;
	/** 服务器返回码 **/
	public String retCode;
	/** 详细信息 **/
	public String retInfo;

	@Override
	public RequestInfo parseJSON(JSONObject jsonObj) {
		if (null != jsonObj) {
			// optString yields an empty string rather than null for a missing key, so after a
			// parse of a non-null object both fields are non-null.
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so a field that was never
			// parsed or set is left out of the output.
			json.put("retCode", retCode);
			json.put("retInfo", retInfo);
		} catch (Exception e) {
			// On an exception the stack trace is printed, and whatever was put so far is still
			// returned.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public RequestInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
