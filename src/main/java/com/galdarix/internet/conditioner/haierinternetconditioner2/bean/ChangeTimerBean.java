/*
 * Request bean with no instance fields of its own; it gives its generic base a type parameter of
 * itself and overrides the four conversion methods that base declares.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ChangeTimerBean extends HaierBaseBean<ChangeTimerBean>{
	
	private static final long serialVersionUID = 70582042934871511L;

	@Override
	public ChangeTimerBean parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public ChangeTimerBean cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
