/*
 * Wraps a single WeekTimingTaskSet as a request object; the task comes only through the
 * constructor and is kept by reference in a public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SettingTimingTaskRequest extends HaierBaseBean<SettingTimingTaskRequest> {

	private static final long serialVersionUID = 2934793249079453931L;
	public WeekTimingTaskSet task;

	/**
	 * This is the only declared constructor, so the class has no no-argument form; a null task is
	 * stored as given.
	 */
	public SettingTimingTaskRequest(WeekTimingTaskSet task) {
		super();
		this.task = task;
	}

	@Override
	public SettingTimingTaskRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SettingTimingTaskRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
