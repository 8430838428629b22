/*
 * Carries one device MAC address, filled either by direct assignment or by parseJSON reading the
 * mac key.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SleepSelect extends HaierBaseBean<SleepSelect> {

	private static final long serialVersionUID = -8177930814732281727L;
	public String mac;
	
	@Override
	public SleepSelect parseJSON(JSONObject jsonObj) {
		// On null input the field keeps its old value; either way this same instance is returned,
		// so the call can be chained after construction.
		if (jsonObj != null) {
			this.mac = jsonObj.optString("mac");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SleepSelect cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
