/*
 * Base for beans that adds shared response fields such as error, retCode and msg, mapping
 * error_info to errorInfo.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.iss.bean.BaseBean;

public abstract class HaierBaseBean<T> extends BaseBean<T> {
	
	private static final long serialVersionUID = 1036434837146758913L;

	public static final String UTF8 = "UTF-8";
	
	public String error;
	
	@SerializedName("error_info")
	public String errorInfo;
	
	public String msg;
	
	public String retInfo;
	
	public String retCode;
	
	public String code;

	public String toJSON(Gson gson) {
		// Gson serializes the runtime object, so subclass fields are included too.
		return gson.toJson(this);
	}

}
