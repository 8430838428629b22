/*
 * Wraps a GetElectricWeekDataBean that holds a date String and a mac String. Neither class
 * declares a constructor, so each has only Java's implicit no-arg one, and callers fill the public
 * fields after creating each object.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetElectricWeekRequest extends
		HaierBaseBean<GetElectricWeekRequest> {

	private static final long serialVersionUID = 2964354535513927547L;

	/**
	 * No constructor sets this field, so it stays null until assigned.
	 */
	public GetElectricWeekDataBean get_electric_week;

	@Override
	public GetElectricWeekRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetElectricWeekRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Static nested class: create it, set date and mac, then assign it to get_electric_week.
	 */
	public static class GetElectricWeekDataBean extends
			HaierBaseBean<GetElectricWeekDataBean> {

		private static final long serialVersionUID = 6815961539748330638L;

		public String date;

		public String mac;

		@Override
		public GetElectricWeekDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public GetElectricWeekDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}
}
