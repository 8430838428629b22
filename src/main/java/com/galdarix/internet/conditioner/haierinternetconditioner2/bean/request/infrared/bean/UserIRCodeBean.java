/*
 * Holds one user infrared code entry as three strings, and CustomSetUserIRCodeBean keeps one of
 * these. Its conversion overrides return null, and toString is the only method that reads the
 * fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class UserIRCodeBean extends HaierBaseBean<UserIRCodeBean> {

	private static final long serialVersionUID = 1L;

	public String ircode;
	public String name;
	public String keycode;

	public UserIRCodeBean() {
		super();
	}

	/**
	 * Arguments are taken in the order ircode, name, keycode. All three are Strings, so swapping
	 * two of them still compiles.
	 */
	public UserIRCodeBean(String ircode, String name, String keycode) {
		super();
		this.ircode = ircode;
		this.name = name;
		this.keycode = keycode;
	}

	@Override
	public UserIRCodeBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserIRCodeBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public String toString() {
		// Null fields appear as the text null, e.g. name=null.
		return UserIRCodeBean.class.getSimpleName() + " [ircode=" + ircode + ", name=" + name + ", keycode=" + keycode
				+ "]";
	}

}
