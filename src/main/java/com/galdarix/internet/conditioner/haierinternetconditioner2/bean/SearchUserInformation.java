package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * Query bean carrying accType and idType.
 */
public class SearchUserInformation extends HaierBaseBean<SearchUserInformation> {

	private static final long serialVersionUID = 4115287186229364196L;
	public String accType;
	public String idType;
	@Override
	public SearchUserInformation parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			this.accType = jsonObj.optString("accType");
			this.idType = jsonObj.optString("idType");
		}
		// The fields are filled from jsonObj, and this instance is returned so callers can use
		// the result directly.
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SearchUserInformation cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
