/*
 * A simple name-value pair of strings that can be created empty for later assignment or with both
 * values at once; toString shows both.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ValueBean extends  HaierBaseBean<ValueBean> {

	private static final long serialVersionUID = -4994226325821008381L;
	public String name;
	public String value;

	/**
	 * Leaves name and value null until they are assigned.
	 */
	public ValueBean() {
		super();
	}

	/**
	 * For name a and value b this prints ValueBean [name=a, value=b].
	 */
	@Override
	public String toString() {
		return "ValueBean [name=" + name + ", value=" + value + "]";
	}

	public ValueBean(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	public ValueBean parseJSON(JSONObject jsonObj) {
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
