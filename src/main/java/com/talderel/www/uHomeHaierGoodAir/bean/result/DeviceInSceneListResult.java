/*
 * Result carrying a list of DevOptInfo entries, read from the JSON key devOptList.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;

import java.util.List;

public class DeviceInSceneListResult extends BaseBResult {
	private static final long serialVersionUID = -8917078063173211837L;
	
	
	/**
	 * The Java field has an m prefix, so its accessors are named getmDevOptInfoList and
	 * setmDevOptInfoList, while the JSON key stays devOptList.
	 */
	@SerializedName("devOptList")
	private List<DevOptInfo> mDevOptInfoList;

	public List<DevOptInfo> getmDevOptInfoList() {
		return mDevOptInfoList;
	}

	public void setmDevOptInfoList(List<DevOptInfo> mDevOptInfoList) {
		this.mDevOptInfoList = mDevOptInfoList;
	}
	
	

}
