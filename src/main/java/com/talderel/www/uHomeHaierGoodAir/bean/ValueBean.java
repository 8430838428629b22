/*
 * A pair of name and value strings, built with the two-argument constructor or by writing the
 * public fields. toString prints both, as in ValueBean [name=mode, value=1].
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ValueBean extends HaierBaseBean<ValueBean>{

	private static final long serialVersionUID = 4250868950627916884L;
	
	public String name;
	
	public String value;

	@Override
	public String toString() {
		return "ValueBean [name=" + name + ", value=" + value + "]";
	}

	public ValueBean() {
		super();
	}

	public ValueBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public ValueBean parseJSON(JSONObject json) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ValueBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
