/*
 * Models a reply whose single field, weather_info, holds a static nested bean of nine string
 * values. Neither the outer nor the nested bean fills itself, since all eight conversion overrides
 * return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirAutoSetResult extends
		HaierBaseBean<AirAutoSetResult> {

	/**
	 * 定时开空调
	 */
	private static final long serialVersionUID = 7078201764200031906L;

	/**
	 * Typed as the nested bean, so callers reach the values as result.weather_info.temp and so on.
	 * It is null until assigned.
	 */
	public AirAutoSetResultDataBean weather_info;

	public static class AirAutoSetResultDataBean extends
			HaierBaseBean<AirAutoSetResultDataBean> {

		private static final long serialVersionUID = 1428563727092019181L;
		/**
		 * Every value is kept as a String, including temp and time, so any number or time parsing
		 * is left to whoever reads them.
		 */
		public String sd;
		public String wd;
		public String cityid;
		public String country;
		public String city;
		public String ws;
		public String temp;
		public String weather;
		public String time;

		@Override
		public AirAutoSetResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public AirAutoSetResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
	}

	@Override
	public AirAutoSetResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirAutoSetResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
