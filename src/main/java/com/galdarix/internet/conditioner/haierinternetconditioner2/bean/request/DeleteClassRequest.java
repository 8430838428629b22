/*
 * Wraps the id of a class to delete under del_class. The inner DeleteClassDataBean extends the
 * same base class as the request and implements parseJSON, so it can be filled from a JSON object.
 * The outer request's overrides all return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteClassRequest extends HaierBaseBean<DeleteClassRequest> {
	private static final long serialVersionUID = 7020083430142484376L;
	
	public DeleteClassDataBean del_class;

	public DeleteClassRequest(DeleteClassDataBean del_class) {
		this.del_class= del_class;
	}
	
	public DeleteClassRequest() {
		
	}

	public static class DeleteClassDataBean extends HaierBaseBean<DeleteClassDataBean>{

		/**
		 *	删除class数据
		 */
		private static final long serialVersionUID = -4208046685736605683L;
		
		public String classid;
		
		public DeleteClassDataBean(String classid){
			this.classid = classid;
		}
		
		public DeleteClassDataBean(){
			
		}
		
		/**
		 * With a null argument nothing changes and the same instance is returned. Otherwise
		 * classid is overwritten, and a missing key gives the empty string because optString falls
		 * back to "". For example, {"classid":"12"} sets classid to "12" and returns this.
		 */
		@Override
		public DeleteClassDataBean parseJSON(JSONObject jsonObj) {
			if(jsonObj != null){
				classid = jsonObj.optString("classid");
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public DeleteClassDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}
	
	@Override
	public DeleteClassRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeleteClassRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
