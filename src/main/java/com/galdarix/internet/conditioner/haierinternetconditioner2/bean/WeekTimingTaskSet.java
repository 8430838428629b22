/*
 * Describes one weekly timed task for a device: its id, the device MAC, run time, the command to
 * send, repeat mode, week period and on/off status. Three constructors cover an empty instance, a
 * task without an id, and a task with a known id.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class WeekTimingTaskSet extends HaierBaseBean<WeekTimingTaskSet> {

	private static final long serialVersionUID = 2813388356381620150L;
	/** 定时任务ID */
	public String taskid;
	/** 设备MAC */
	public String mac;
	/** 定时任务执行时间 */
	public String time;
	/**
	 * A CommandBean held by reference, so changes made to it after construction show through this
	 * task.
	 */
	public CommandBean command;
	/** 定时任务重复方式 只支持周重复1 */
	public String repeat;
	/** 定时任务周参数 */
	public String period;
	/** 定时任务状态 0 关闭 1 打开 */
	public String status;
	public WeekTimingTaskSet() {
		super();
	}
	/**
	 * Leaves taskid null; every other field is set from the arguments.
	 */
	public WeekTimingTaskSet(String mac, String time,
			CommandBean command, String repeat, String period, String status) {
		super();
		this.mac = mac;
		this.time = time;
		this.command = command;
		this.repeat = repeat;
		this.period = period;
		this.status = status;
	}
	/**
	 * Same as the six-argument form, with taskid taken first.
	 */
	public WeekTimingTaskSet(String taskid, String mac, String time,
			CommandBean command, String repeat, String period, String status) {
		super();
		this.taskid = taskid;
		this.mac = mac;
		this.time = time;
		this.command = command;
		this.repeat = repeat;
		this.period = period;
		this.status = status;
	}
	
	@Override
	public WeekTimingTaskSet parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public WeekTimingTaskSet cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
