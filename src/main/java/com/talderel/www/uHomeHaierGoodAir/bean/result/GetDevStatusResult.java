/*
 * Adds an ArrayList of DevStatus entries to BaseBResult. The field type is the concrete ArrayList,
 * so callers must pass that class rather than any List.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.DevStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDevStatusResult extends BaseBResult implements Serializable {

	private ArrayList<DevStatus> devStatusList;

	public ArrayList<DevStatus> getDevStatusList() {
		return devStatusList;
	}

	public void setDevStatusList(ArrayList<DevStatus> devStatusList) {
		this.devStatusList = devStatusList;
	}
}
