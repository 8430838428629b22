/*
 * Base of the request and result beans: holds a return code and message, and turns the whole
 * object, subclass fields included, into JSON through the given Gson.
 */
package com.talderel.www.uHomeBBS.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BBSBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String retCode;

	public String retInfo;

	/**
	 * 将对象转换为JSON串
	 */
	public String toJSON(Gson gson) {
		return gson.toJson(this);
	}
}
