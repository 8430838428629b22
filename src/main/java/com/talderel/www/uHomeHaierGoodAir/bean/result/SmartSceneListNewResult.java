/*
 * Wraps a list of SceneData entries, each a scene or an automation, on top of the BaseBResult
 * fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;

import java.util.List;

public class SmartSceneListNewResult extends BaseBResult{

	private static final long serialVersionUID = -1958908440156314033L;
	
	/**
	 * 情景或自动化
	 */
	private List<SceneData> sceneList;
	
	/**
	 * Returns the stored list reference, which is null until set.
	 */
	public List<SceneData> getSceneList() {
		return sceneList;
	}

	public void setSceneList(List<SceneData> sceneList) {
		this.sceneList = sceneList;
	}

}
