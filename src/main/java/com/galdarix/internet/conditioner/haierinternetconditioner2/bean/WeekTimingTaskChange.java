/*
 * Pairs a timed-task id with a status code for a change to that task, both given to the single
 * constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class WeekTimingTaskChange extends HaierBaseBean<WeekTimingTaskChange> {

	private static final long serialVersionUID = 7265712729556601649L;
	/** 定时任务ID 1000 空调 */
	public String id;
	/** 定时任务状态 1开关控制 2 删除定时任务 */
	public String status;

	/**
	 * Both values are strings, so numeric codes must be passed as text, such as "2".
	 */
	public WeekTimingTaskChange(String id, String status) {
		super();
		this.id = id;
		this.status = status;
	}

	@Override
	public WeekTimingTaskChange parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WeekTimingTaskChange cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
