/*
 * Groups a system SleepCurveList and a custom SleepCurveList in an inner
 * GetUairconSleepCurveResultDataBean, reached through get_uaircon_sleep_curve_result. The inner
 * bean is non-static, so it is created as outer.new GetUairconSleepCurveResultDataBean() and keeps
 * a reference to that outer result. Serializing the inner bean therefore also writes the outer
 * one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SleepCurveList;

import org.json.JSONObject;

public class GetUairconSleepCurveResult extends HaierBaseBean<GetUairconSleepCurveResult>{

	private static final long serialVersionUID = -7069908008890751671L;
	
	public GetUairconSleepCurveResultDataBean get_uaircon_sleep_curve_result;
	
	public class GetUairconSleepCurveResultDataBean extends HaierBaseBean<GetUairconSleepCurveResultDataBean> {

		private static final long serialVersionUID = 1961922532770747108L;
		
		/**
		 * The two lists are independent fields, so either one may be null while the other is set.
		 */
		public SleepCurveList system_sleep_curve_list;
		public SleepCurveList custom_sleep_curve_list;
		
		@Override
		public GetUairconSleepCurveResultDataBean parseJSON(
				JSONObject jsonObject) {
			return null;
		}

		@Override
		public GetUairconSleepCurveResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}
		
	}

	/**
	 * A public no-argument constructor; both fields start null.
	 */
	public GetUairconSleepCurveResult() {
		
	}

	@Override
	public GetUairconSleepCurveResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetUairconSleepCurveResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	
}
