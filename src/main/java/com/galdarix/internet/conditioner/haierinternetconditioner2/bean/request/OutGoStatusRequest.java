/*
 * Wraps one StatusInfo under the field getstatus_info as the body of a status request. The only
 * constructor requires it. Every conversion hook returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.StatusInfo;

import org.json.JSONObject;

/**
 * 获取状态请求
 */
public class OutGoStatusRequest extends HaierBaseBean<OutGoStatusRequest> {

	/**
	 * Set only by the constructor or by direct assignment. It is null if null was passed.
	 */
	public StatusInfo getstatus_info;
	


	/**
	 * Returns null and ignores jsonObject.
	 */
	@Override
	public OutGoStatusRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}
	
	
	public OutGoStatusRequest(StatusInfo getstatus_info) {
		this.getstatus_info = getstatus_info;
	}

	@Override
	public OutGoStatusRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
