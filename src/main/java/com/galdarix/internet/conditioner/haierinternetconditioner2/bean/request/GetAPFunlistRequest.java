/*
 * Wraps one nested bean that carries a mac String. The outer request extends HaierBaseBean, while
 * the inner bean only implements Serializable. Build the inner bean first, then hand it to the
 * outer constructor or assign get_fun_info afterwards.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class GetAPFunlistRequest extends HaierBaseBean<GetAPFunlistRequest> {
	
	private static final long serialVersionUID = -6046422219157016540L;
	
	public GetAPFunlistRequestDataBean get_fun_info;

	public GetAPFunlistRequest(GetAPFunlistRequestDataBean get_fun_info) {
		super();
		this.get_fun_info = get_fun_info;
	}

	public GetAPFunlistRequest() {
		super();
	}

	@Override
	public GetAPFunlistRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetAPFunlistRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Implements Serializable instead of extending HaierBaseBean, so it has none of the JSON or
	 * Cursor overrides; its single String field keeps it serializable.
	 */
	public static class GetAPFunlistRequestDataBean implements Serializable {
		
		private static final long serialVersionUID = -1765581015475308509L;
		
		public String mac;

		/**
		 * Stores mac as given, null included.
		 */
		public GetAPFunlistRequestDataBean(String mac) {
			super();
			this.mac = mac;
		}

		public GetAPFunlistRequestDataBean() {
			super();
		}
		
	}
	
}
