/*
 * Holds a device MAC address, a function name and a status string, all set together through the
 * single constructor, as a HaierBaseBean of its own type.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SaveStatusInfo extends HaierBaseBean<SaveStatusInfo> {

	private static final long serialVersionUID = -1964871246339393313L;
	public String mac;
	public String function;
	public String status;
	
	/**
	 * No no-argument constructor is declared, so every instance must be built with all three
	 * strings; any of them may be null, since they are stored exactly as passed.
	 */
	public SaveStatusInfo(String mac, String function, String status) {
		super();
		this.mac = mac;
		this.function = function;
		this.status = status;
	}

	@Override
	public SaveStatusInfo parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SaveStatusInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
