/*
 * Holds two strings, id and ip, as the body of a request. Each inherited conversion hook returns
 * null, so the values come only from the two-argument constructor or direct field writes.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetUsdkIPRequest extends HaierBaseBean<GetUsdkIPRequest> {

	private static final long serialVersionUID = 2193030063660189110L;
	
	/**
	 * Both id and ip are null after the no-argument constructor.
	 */
	public String id;
	public String ip;
	
	public GetUsdkIPRequest(String id,String ip){
		this.id = id;
		this.ip = ip;
	}
	
	/**
	 * Leaves both fields null until they are assigned.
	 */
	public GetUsdkIPRequest(){
		
	}
	
	/**
	 * Returns null and reads nothing from jsonObject.
	 */
	@Override
	public GetUsdkIPRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetUsdkIPRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
