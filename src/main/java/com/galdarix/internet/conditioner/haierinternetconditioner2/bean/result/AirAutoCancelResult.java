/*
 * Models a reply as an outer bean holding one nested data bean that has no fields of its own. All
 * eight conversion overrides return null, so the nested bean is linked in only by direct
 * assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirAutoCancelResult extends
		HaierBaseBean<AirAutoCancelResult> {

	/**
	 * 定时关空调
	 */
	private static final long serialVersionUID = -113905162690751883L;

	/**
	 * Stays null until assigned, since no constructor or parse step sets it.
	 */
	public AirAutoCancelResultDataBean air_auto_cancel_result;

	/**
	 * Static nested, unlike the sleep-curve data bean, so it can be built without an outer
	 * instance: new AirAutoCancelResult.AirAutoCancelResultDataBean().
	 */
	public static class AirAutoCancelResultDataBean extends
			HaierBaseBean<AirAutoCancelResultDataBean> {

		private static final long serialVersionUID = 7212677776518291433L;

		@Override
		public AirAutoCancelResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public AirAutoCancelResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
	}

	@Override
	public AirAutoCancelResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirAutoCancelResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
