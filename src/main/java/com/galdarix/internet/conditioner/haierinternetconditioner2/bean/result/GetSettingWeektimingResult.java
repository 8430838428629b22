/*
 * Holds one task id string inside an inner GetTaskId bean, reached through set_weektiming_result.
 * GetTaskId is a non-static inner class, so each instance is bound to an enclosing
 * GetSettingWeektimingResult and is created as outer.new GetTaskId().
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetSettingWeektimingResult extends HaierBaseBean<GetSettingWeektimingResult>{
	
	private static final long serialVersionUID = -5732083869216321837L;

	public GetSettingWeektimingResult(){}
	
	public GetTaskId set_weektiming_result;
	
	/**
	 * Because it is non-static, serializing a GetTaskId also writes the enclosing result it refers
	 * to.
	 */
	public class GetTaskId extends HaierBaseBean<GetTaskId>{

		private static final long serialVersionUID = 1619676057485974049L;
		
		/**
		 * Kept as a string, so no numeric format is checked.
		 */
		public String taskid;

		@Override
		public GetTaskId parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public GetTaskId cursorToBean(Cursor cursor) {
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
	public GetSettingWeektimingResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetSettingWeektimingResult cursorToBean(Cursor cursor) {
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
