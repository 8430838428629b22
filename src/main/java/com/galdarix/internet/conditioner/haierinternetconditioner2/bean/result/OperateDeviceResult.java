/*
 * Wraps an OperateDeviceResultBean in the public field operate_device_result. Each of the four
 * HaierBaseBean overrides returns null, so the field is set only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.OperateDeviceResultBean;

import org.json.JSONObject;

/**
 * 操作设备返回结果
 * 
 */
public class OperateDeviceResult extends HaierBaseBean<OperateDeviceResult> {

	private static final long serialVersionUID = -3280614764661641946L;

	/**
	 * Null until assigned, since parseJSON here does not fill it.
	 */
	public OperateDeviceResultBean operate_device_result;

	@Override
	public OperateDeviceResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public OperateDeviceResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
