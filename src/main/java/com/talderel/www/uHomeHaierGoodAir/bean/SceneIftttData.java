/*
 * One scene rule as sent by the server, which answers with a list of these objects. It carries a
 * description, the MAC strings of the devices involved, an integer status, and a type, id and
 * title as strings. All of them are read and written through accessors with no checks.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 服务端规则对象    响应的是一个规则list */

public class SceneIftttData implements Serializable {

	private static final long serialVersionUID = 2999980556001258230L;

	private String desc;

	private ArrayList<String> macs;

	/**
	 * As an int, status reads as 0 until it is set, whereas the string fields read as null.
	 */
	private int status;

	//1=自定义 ;2=设备类型;3=模板; 4=线上;
	private String sceneEngineType;

	//(规则id)
	private String sceneEngineId;

	private String sceneEngineTitle;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSceneEngineId() {
		return sceneEngineId;
	}

	public void setSceneEngineId(String sceneEngineId) {
		this.sceneEngineId = sceneEngineId;
	}

	public ArrayList<String> getMacs() {
		return macs;
	}

	public void setMacs(ArrayList<String> macs) {
		this.macs = macs;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSceneEngineTitle() {
		return sceneEngineTitle;
	}

	public void setSceneEngineTitle(String sceneEngineTitle) {
		this.sceneEngineTitle = sceneEngineTitle;
	}

	public String getSceneEngineType() {
		return sceneEngineType;
	}

	public void setSceneEngineType(String sceneEngineType) {
		this.sceneEngineType = sceneEngineType;
	}
}
