/*
 * Holds deviceType, collection and a data string meant to carry JSON text. The class declares no
 * constructor. All four HaierBaseBean hooks return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * With no declared constructor, only the implicit no-argument one exists. All three fields start
 * null and must be assigned directly.
 */
public class PushDataRequest extends HaierBaseBean<PushDataRequest> {

	private static final long serialVersionUID = -6679897480675793232L;
	
	/**
	 * 设备类型
	 */
	public String deviceType;
	
	/**
	 * 集合类型
	 */
	public String collection;
	//json
	public String data;

	/**
	 * Returns null and never parses into data or the other fields.
	 */
	@Override
	public PushDataRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public PushDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
