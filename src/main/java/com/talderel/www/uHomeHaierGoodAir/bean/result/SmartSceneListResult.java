/*
 * Wraps a list of SmartSceneItem entries for the smart scene list, on top of the BaseBResult
 * fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

import java.util.List;

/**
 * 智能场景列表
 *
 *
 */
public class SmartSceneListResult extends BaseBResult {

	/**
	 * 智能场景列表
	 */
	private List<SmartSceneItem> sceneList;

	
	/**
	 * The accessor names say SmartSceneItemList while the stored field is sceneList, so anything
	 * that maps by field name uses sceneList.
	 */
	public List<SmartSceneItem> getSmartSceneItemList() {
		return sceneList;
	}

	public void setSmartSceneItemList(List<SmartSceneItem> sceneList) {
		this.sceneList = sceneList;
	}
	
}
