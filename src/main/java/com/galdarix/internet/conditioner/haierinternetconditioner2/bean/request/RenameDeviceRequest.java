/*
 * Holds a new name and a sequenceId as the body of a rename request. It is built either with both
 * values or empty. Every conversion hook returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 重命名设备
 */
public class RenameDeviceRequest extends HaierBaseBean<RenameDeviceRequest> {

	private static final long serialVersionUID = 1181755262272379405L;
	
	/**
	 * name and sequenceId are stored as given, without validation.
	 */
	public String name;
	public String sequenceId;
	
	public RenameDeviceRequest(String name,String sequenceId){
		this.name = name;
		this.sequenceId = sequenceId;
	}
	
	/**
	 * Leaves name and sequenceId null until they are assigned.
	 */
	public RenameDeviceRequest(){
		
	}

	/**
	 * Returns null, so callers get no JSON from this hook.
	 */
	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public RenameDeviceRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Returns null regardless of jsonObject.
	 */
	@Override
	public RenameDeviceRequest parseJSON(JSONObject jsonObject) {
		return null;
	}
}
