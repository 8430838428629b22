/*
 * Wraps one GetActiveCurveDataBean, which carries a device_id String. Unlike the mac-only beans
 * that implement Serializable, this inner bean extends HaierBaseBean itself, so it exposes the
 * same parseJSON, toJSON, cursorToBean and beanToValues methods as its wrapper. Construct the
 * inner bean first, then pass it in or assign the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetActiveCurveRequest extends HaierBaseBean<GetActiveCurveRequest> {
	
	private static final long serialVersionUID = -7069908008890751671L;
	
	/**
	 * Holds the reference as passed, and is null after the no-arg constructor.
	 */
	public GetActiveCurveDataBean get_uaircon_sleep_curve_active;

	public GetActiveCurveRequest(
			GetActiveCurveDataBean get_uaircon_sleep_curve_active) {
		super();
		this.get_uaircon_sleep_curve_active = get_uaircon_sleep_curve_active;
	}

	public GetActiveCurveRequest() {
		super();
	}

	@Override
	public GetActiveCurveRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetActiveCurveRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Static nested, so callers can create it on its own before the wrapper exists.
	 */
	public static class GetActiveCurveDataBean extends HaierBaseBean<GetActiveCurveDataBean> {
		
		private static final long serialVersionUID = -704535081343352699L;
		
		public String device_id;

		/**
		 * Stores device_id unchecked, so an empty or null id is kept as is.
		 */
		public GetActiveCurveDataBean(String device_id) {
			super();
			this.device_id = device_id;
		}

		public GetActiveCurveDataBean() {
			super();
		}

		@Override
		public GetActiveCurveDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public GetActiveCurveDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}
	
}
