/*
 * Wraps one OperateDeviceInfo under the field operate_device_info as the body of a
 * device-operation request. The single constructor sets it. All four conversion hooks return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.OperateDeviceInfo;

import org.json.JSONObject;

/**
 * 操作设备请求
 */
public class OperateDeviceRequest extends HaierBaseBean<OperateDeviceRequest> {

	private static final long serialVersionUID = 686633586880839887L;

	/**
	 * Holds the caller's OperateDeviceInfo object itself. A null argument is stored as is.
	 */
	public OperateDeviceInfo operate_device_info;
	
	public OperateDeviceRequest(OperateDeviceInfo operate_device_info) {
		this.operate_device_info = operate_device_info;
	}

	/**
	 * Returns null regardless of input, so callers must check the result before using it.
	 */
	@Override
	public OperateDeviceRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public OperateDeviceRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
