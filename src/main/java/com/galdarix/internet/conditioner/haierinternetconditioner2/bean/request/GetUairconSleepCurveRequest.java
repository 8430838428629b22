/*
 * Holds one string under the field get_uaircon_sleep_curve as the body of a request. Every
 * HaierBaseBean hook returns null, so the value can only be supplied through the one-argument
 * constructor or the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetUairconSleepCurveRequest extends HaierBaseBean<GetUairconSleepCurveRequest> {

	private static final long serialVersionUID = -7069908008890751671L;

	/**
	 * Null when the no-argument constructor is used.
	 */
	public String get_uaircon_sleep_curve;
	
	public GetUairconSleepCurveRequest(String get_uaircon_sleep_curve){
		this.get_uaircon_sleep_curve = get_uaircon_sleep_curve;
	}
	
	/**
	 * Leaves get_uaircon_sleep_curve null.
	 */
	public GetUairconSleepCurveRequest(){
		
	}
	
	/**
	 * Returns null regardless of the JSON passed in, so it never fills the field.
	 */
	@Override
	public GetUairconSleepCurveRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetUairconSleepCurveRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
