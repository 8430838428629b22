/*
 * Holds one temperature string inside a static nested TemperatureHousingResultDataBean, reached
 * through around_temp_result. Because it is static, the nested bean can be created and assigned
 * without an outer instance, unlike the inner beans in GetSettingWeektimingResult and
 * GetSleepPointResult.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetTemperatureHousingResult extends HaierBaseBean<GetTemperatureHousingResult>{

	/**
	 * An explicit no-argument constructor; around_temp_result stays null until assigned.
	 */
	public GetTemperatureHousingResult(){}
	
	private static final long serialVersionUID = -8484444008724899711L;
	
	public TemperatureHousingResultDataBean around_temp_result;
	
	public static class TemperatureHousingResultDataBean extends HaierBaseBean<TemperatureHousingResultDataBean> {
		
		private static final long serialVersionUID = -3543647600707720649L;

		/**
		 * Stored as text, so numeric parsing and units are left to the reader.
		 */
		public String temp;

		@Override
		public TemperatureHousingResultDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public TemperatureHousingResultDataBean cursorToBean(Cursor cursor) {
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

	@Override
	public GetTemperatureHousingResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetTemperatureHousingResult cursorToBean(Cursor cursor) {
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
