/*
 * Wraps one infrared device description as a request body. Every conversion override returns null,
 * so the device is supplied only through the constructor or the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class IRDataCommonBean extends HaierBaseBean<IRDataCommonBean> {

	private static final long serialVersionUID = 1L;

	public IRDeviceBean irdevice;

	public IRDataCommonBean(IRDeviceBean irdevice) {
		super();
		this.irdevice = irdevice;
	}

	/**
	 * Leaves irdevice null; a caller must assign it before the bean carries any device.
	 */
	public IRDataCommonBean() {
		super();
	}

	@Override
	public IRDataCommonBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public IRDataCommonBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
