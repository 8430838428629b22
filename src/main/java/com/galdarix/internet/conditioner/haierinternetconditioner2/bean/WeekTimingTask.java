/*
 * Carries only the id of a timed task, in taskid, assigned directly because no constructor is
 * declared.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class WeekTimingTask extends HaierBaseBean<WeekTimingTask> {

	private static final long serialVersionUID = -246199321981758527L;
	/** 定时任务ID */
	public String taskid;

	@Override
	public WeekTimingTask parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WeekTimingTask cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
