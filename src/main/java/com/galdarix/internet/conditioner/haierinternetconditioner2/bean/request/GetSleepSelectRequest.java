/*
 * Wraps a plain Serializable GetSleepSelectDataBean, holding one mac string, as the body of a
 * request. Only the outer class extends HaierBaseBean. Its four conversion hooks all return null,
 * so data enters only through the constructors or the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetSleepSelectRequest extends HaierBaseBean<GetSleepSelectRequest> {

	private static final long serialVersionUID = -5360667474449806553L;

	/**
	 * Null after the no-argument constructor. Otherwise it is the bean passed in, stored by
	 * reference.
	 */
	public GetSleepSelectDataBean sleep_select;

	/**
	 * Only implements Serializable, so it has no conversion hooks of its own. It is reached only
	 * through the outer field sleep_select.
	 */
	public static class GetSleepSelectDataBean implements Serializable{

		private static final long serialVersionUID = -3532497088215711008L;
		
		public String mac;
		
		/**
		 * Leaves mac null until it is set directly.
		 */
		public GetSleepSelectDataBean(){
			
		}
		
		public GetSleepSelectDataBean(String mac){
			this.mac = mac;
		}
		
	}
	
	public GetSleepSelectRequest(GetSleepSelectDataBean sleep_select) {
		this.sleep_select = sleep_select;
	}

	public GetSleepSelectRequest() {

	}
	
	/**
	 * Returns null regardless of input, so it cannot rebuild a request from JSON.
	 */
	@Override
	public GetSleepSelectRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetSleepSelectRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
