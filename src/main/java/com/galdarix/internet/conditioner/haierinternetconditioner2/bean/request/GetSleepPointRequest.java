/*
 * Carries one GetSleepPointDataBean, which holds a single curve_id string, as the body of a
 * request. The outer class and the nested bean both extend HaierBaseBean. In both, every
 * conversion hook returns null, so the objects are only built through their constructors and
 * public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetSleepPointRequest extends HaierBaseBean<GetSleepPointRequest> {

	private static final long serialVersionUID = -5360667474449806553L;

	/**
	 * This is the payload. It stays null when the no-argument constructor is used, until a caller
	 * assigns it.
	 */
	public GetSleepPointDataBean get_sleep_point;

	/**
	 * Unlike the nested data beans in the sibling request classes, this one extends HaierBaseBean
	 * itself rather than only implementing Serializable. So it must provide the same four hooks.
	 */
	public static class GetSleepPointDataBean extends HaierBaseBean<GetSleepPointDataBean>{

		private static final long serialVersionUID = -3532497088215711008L;
		
		public String curve_id;
		
		/**
		 * Leaves curve_id null, so a caller using this constructor has to set the field directly.
		 */
		public GetSleepPointDataBean(){
			
		}
		
		public GetSleepPointDataBean(String curve_id){
			this.curve_id = curve_id;
		}

		/**
		 * Returns null without reading jsonObject. Callers must null-check before using the
		 * result.
		 */
		@Override
		public GetSleepPointDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public GetSleepPointDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}
	
	public GetSleepPointRequest(GetSleepPointDataBean get_sleep_point) {
		this.get_sleep_point = get_sleep_point;
	}

	/**
	 * Leaves get_sleep_point null. A request built this way has no payload until the field is
	 * assigned.
	 */
	public GetSleepPointRequest() {

	}
	
	@Override
	public GetSleepPointRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetSleepPointRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
