/*
 * Holds one WeekTimingTaskSet under the task field, set by direct assignment because no
 * constructor is declared beyond the implicit default one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SetWeektiming extends HaierBaseBean<SetWeektiming> {

	private static final long serialVersionUID = 5040790939398058292L;
	/**
	 * Stays null on a new instance until a caller assigns it.
	 */
	public WeekTimingTaskSet task;
	@Override
	public SetWeektiming parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SetWeektiming cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
