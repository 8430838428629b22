/*
 * Pairs the weekly timer task being changed with the signature context (app id, version and client
 * id) that the timer update request needs. Both are set through the two-argument constructor or
 * directly on the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 修改定时（开，关机）
 */
public class ChangeWeektimingStatus extends HaierBaseBean<ChangeWeektimingStatus> {

	private static final long serialVersionUID = -6561651282240472732L;

	//空调任务信息，修改定时（开关机）时使用的参数Beans
	public WeekTimingTaskChange task;
	/**
	 * The no-argument constructor leaves both sctx and task null, so a caller building a request
	 * must assign them.
	 */
	public DeviceSctx sctx;

	public ChangeWeektimingStatus() {

	}

	public ChangeWeektimingStatus(WeekTimingTaskChange task, DeviceSctx sctx) {
		this.task = task;
		this.sctx = sctx;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	@Override
	public ChangeWeektimingStatus parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public ChangeWeektimingStatus cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
