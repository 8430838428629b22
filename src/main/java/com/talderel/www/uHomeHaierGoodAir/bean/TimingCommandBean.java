/*
 * Extends HaierBaseBean to carry a list of ValueBean name and value pairs in the public field
 * value. The list is given through the second constructor or by writing the field, and the
 * reference is kept as given.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import org.json.JSONObject;

public class TimingCommandBean extends HaierBaseBean<TimingCommandBean>{

	private static final long serialVersionUID = -9071851499427257526L;
	
	public List<ValueBean> value;

	public TimingCommandBean() {
		super();
	}

	public TimingCommandBean(List<ValueBean> value) {
		this.value = value;
	}

	@Override
	public TimingCommandBean parseJSON(JSONObject json) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public TimingCommandBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
