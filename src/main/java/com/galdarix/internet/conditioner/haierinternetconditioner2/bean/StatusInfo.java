/*
 * Holds only the MAC address of one device, set through the constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class StatusInfo extends HaierBaseBean<StatusInfo> {

	/** 设备mac地址 */
	public String mac;

	@Override
	public StatusInfo parseJSON(JSONObject jsonObj) {
		return null;
	}

	/**
	 * The only constructor, so every instance starts with the given MAC, which may be null.
	 */
	public StatusInfo(String mac) {
		super();
		this.mac = mac;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public StatusInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
