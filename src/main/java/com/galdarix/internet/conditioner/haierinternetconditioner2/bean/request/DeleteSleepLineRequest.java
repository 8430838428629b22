/*
 * Wraps one sleep-curve id under delete_uaircon_sleep_curve for a delete request. The inner
 * DeleteSleepLineDataBean extends the same base class as the outer request, but neither level
 * implements a conversion: parseJSON, toJSON, cursorToBean and beanToValues return null at both
 * levels. As a result, curve_id is set only through the constructor or by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteSleepLineRequest extends HaierBaseBean<DeleteSleepLineRequest> {
	private static final long serialVersionUID = -3662482485505076013L;
	
	public DeleteSleepLineDataBean delete_uaircon_sleep_curve;

	public DeleteSleepLineRequest(DeleteSleepLineDataBean delete_uaircon_sleep_curve) {
		this.delete_uaircon_sleep_curve= delete_uaircon_sleep_curve;
	}
	
	public DeleteSleepLineRequest() {
		
	}

	public static class DeleteSleepLineDataBean extends HaierBaseBean<DeleteSleepLineDataBean>{

		/**
		 *	删除sleepcurve数据
		 */
		private static final long serialVersionUID = 8597070372177504818L;
		
		public String curve_id;
		
		/**
		 * Stores the id as given; the empty constructor below leaves curve_id null, and nothing
		 * here checks for it.
		 */
		public DeleteSleepLineDataBean(String curve_id){
			this.curve_id = curve_id;
		}
		
		public DeleteSleepLineDataBean(){
			
		}
		
		@Override
		public DeleteSleepLineDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public DeleteSleepLineDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}

	@Override
	public DeleteSleepLineRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeleteSleepLineRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
