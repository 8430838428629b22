/*
 * Wraps one ChangeWeektimingStatus object under change_weektiming_status as a request bean, and
 * the constructor stores it by reference. parseJSON, toJSON, cursorToBean and beanToValues all
 * return null, so the request holds data only in its public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChangeWeektimingStatus;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 修改周定时器状态请求类
 */
public class ChangeTimingStatusRequest extends
		HaierBaseBean<ChangeTimingStatusRequest> {

	private static final long serialVersionUID = -8628105320772528051L;

	public ChangeWeektimingStatus change_weektiming_status;

	@Override
	public ChangeTimingStatusRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	/**
	 * No no-argument constructor is declared, so every instance is created through this one.
	 */
	public ChangeTimingStatusRequest(
			ChangeWeektimingStatus change_weektiming_status) {
		this.change_weektiming_status = change_weektiming_status;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ChangeTimingStatusRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
