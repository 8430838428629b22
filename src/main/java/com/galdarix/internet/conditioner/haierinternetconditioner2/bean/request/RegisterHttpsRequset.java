/*
 * Pairs a RegistRequest with a DeviceSctx as the body of a registration request. Both are set by
 * the only constructor. Each HaierBaseBean conversion hook returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.RegistRequest;

import org.json.JSONObject;

/**
 * 注册请求服务实体
 */
public class RegisterHttpsRequset extends HaierBaseBean<RegisterHttpsRequset> {

	private static final long serialVersionUID = 7924716709363187878L;
	
	/**
	 * Holds the caller's RegistRequest object by reference.
	 */
	public RegistRequest uacc;
	
	/**
	 * Holds the caller's DeviceSctx by reference. Either argument may be null.
	 */
	public DeviceSctx ctx;
	
	/**
	 * This is the only constructor, so both parts must be given together.
	 */
	public RegisterHttpsRequset(RegistRequest uacc, DeviceSctx ctx) {
		this.uacc = uacc;
		this.ctx = ctx;
	}

	/**
	 * Returns null and does not read jsonObject.
	 */
	@Override
	public RegisterHttpsRequset parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public RegisterHttpsRequset cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
