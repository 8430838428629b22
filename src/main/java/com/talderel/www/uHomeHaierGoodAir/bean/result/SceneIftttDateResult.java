/*
 * Adds an ArrayList of SceneIftttData entries, sceneEngineList, to BaseBResult. The concrete
 * ArrayList type means the setter accepts only that class, and the list is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.SceneIftttData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ifttt场景返回
 **/
public class SceneIftttDateResult extends BaseBResult implements Serializable{
    private static final long serialVersionUID = 6297590910233432551L;

	private ArrayList<SceneIftttData> sceneEngineList;

	public ArrayList<SceneIftttData> getSceneEngineList() {
		return sceneEngineList;
	}

	public void setSceneEngineList(ArrayList<SceneIftttData> sceneEngineList) {
		this.sceneEngineList = sceneEngineList;
	}
}
