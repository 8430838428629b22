/*
 * Wraps a list of SleepLineCheckInfo entries, the user's custom sleep curves in checked form, on
 * top of the BaseBResult fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineCheckInfo;

import java.util.List;

public class SleepLineListCheckResult extends BaseBResult{

	private static final long serialVersionUID = 1985614785807141496L;
	/**
	 * 用户自定义睡眠曲线列表
	 */
	private List<SleepLineCheckInfo> sleepLineCheckInfoList;

	
	/**
	 * Returns the stored list itself rather than a copy, so changes made through the returned
	 * reference show up in this object; it is null until set.
	 */
	public List<SleepLineCheckInfo> getSleepLineCheckInfoList() {
		return sleepLineCheckInfoList;
	}

	public void setSleepLineCheckInfoList(List<SleepLineCheckInfo> sleepLineCheckInfoList) {
		this.sleepLineCheckInfoList = sleepLineCheckInfoList;
	}

}
