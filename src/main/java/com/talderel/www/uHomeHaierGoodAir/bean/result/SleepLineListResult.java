/*
 * Holds two lists of SleepLineInfo, the user's own sleep curves and the default ones. Gson fills
 * them from the JSON keys "userlist" and "systemlist" given in the annotations, not from the Java
 * field names.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;

import java.util.List;

public class SleepLineListResult extends BaseBResult{

	private static final long serialVersionUID = -3201537062185969216L;
	/**
	 * 用户自定义睡眠曲线列表
	 */
	@SerializedName("userlist")
	private List<SleepLineInfo> userList;
	/**
	 * 默认睡眠曲线列表
	 */
	@SerializedName("systemlist")
	private List<SleepLineInfo> systemList;
	
	/**
	 * Renaming userList or systemList does not change the keys read from JSON, because the
	 * annotations fix them; either list stays null when its key is absent.
	 */
	public List<SleepLineInfo> getUserList() {
		return userList;
	}
	public void setUserList(List<SleepLineInfo> userList) {
		this.userList = userList;
	}
	public List<SleepLineInfo> getSystemList() {
		return systemList;
	}
	public void setSystemList(List<SleepLineInfo> systemList) {
		this.systemList = systemList;
	}
	
}
