/*
 * Request object carrying a single WeekTimingTaskSet in its task field, which stays null until
 * setTask stores one.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.io.Serializable;

public class SettingTimingTaskRequest implements Serializable{
	private static final long serialVersionUID = 525919585118893970L;
	private WeekTimingTaskSet task;
	
	public WeekTimingTaskSet getTask() {
		return task;
	}
	public void setTask(WeekTimingTaskSet task) {
		this.task = task;
	}
}
