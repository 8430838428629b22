/*
 * Wraps one RemindInfo under the field leave_remind_info as the body of a request. The single
 * constructor sets it. The four HaierBaseBean conversion hooks all return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.RemindInfo;

import org.json.JSONObject;

/**
 * 离家提醒信息请求
 */
public class OutGoHomeSendInfoRequest extends HaierBaseBean<OutGoHomeSendInfoRequest> {

	private static final long serialVersionUID = -7964135985566719866L;

	/**
	 * Holds the caller's RemindInfo object by reference. It may be null, since the constructor
	 * stores whatever it receives.
	 */
	public RemindInfo leave_remind_info;
	
	public OutGoHomeSendInfoRequest(RemindInfo leave_remind_info) {
		this.leave_remind_info = leave_remind_info;
	}

	/**
	 * Returns null and does not read jsonObject.
	 */
	@Override
	public OutGoHomeSendInfoRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public OutGoHomeSendInfoRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
