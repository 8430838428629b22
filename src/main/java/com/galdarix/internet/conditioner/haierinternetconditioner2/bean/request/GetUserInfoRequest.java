/*
 * Holds two strings, accType and idType, as the body of a request. The only constructor requires
 * both. Every HaierBaseBean conversion hook returns null, so the values travel only through the
 * public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 获取用户信息请求
 */
public class GetUserInfoRequest extends HaierBaseBean<GetUserInfoRequest> {

	private static final long serialVersionUID = -1336159659704924904L;
	
	/**
	 * Both fields hold whatever the constructor received, which may be null.
	 */
	public String accType;
	public String idType;
	
	/**
	 * This is the only constructor, so a request cannot be built without passing both values, even
	 * if they are null.
	 */
	public GetUserInfoRequest(String accType, String idType) {
		this.accType = accType;
		this.idType = idType;
	}

	/**
	 * Returns null and ignores jsonObject.
	 */
	@Override
	public GetUserInfoRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public GetUserInfoRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
