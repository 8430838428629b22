/*
 * Carries a list of infrared device descriptions as a request payload. Its JSON, cursor and
 * ContentValues overrides each return null, so the list reaches the bean only through the
 * constructor or by assigning the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

public class BindOrUnbindIRDeviceBean extends HaierBaseBean<BindOrUnbindIRDeviceBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the very list passed to the constructor, not a copy, and stays null after the
	 * no-argument constructor.
	 */
	public List<IRDeviceBean> irdevices;

	public BindOrUnbindIRDeviceBean() {
		super();
	}

	public BindOrUnbindIRDeviceBean(List<IRDeviceBean> irdevices) {
		super();
		this.irdevices = irdevices;
	}

	@Override
	public BindOrUnbindIRDeviceBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BindOrUnbindIRDeviceBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
