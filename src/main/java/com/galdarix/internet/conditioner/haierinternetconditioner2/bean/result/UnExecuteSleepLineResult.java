/*
 * Holds unexecute_uaircon_sleep_curve_result, a static nested UnExecuteSleepLineResultDataBean
 * that declares no fields. Both classes override the four HaierBaseBean methods, and each override
 * returns null, so the field is filled only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 使未执行的睡眠曲线失效 返回结果
 * 
 */
public class UnExecuteSleepLineResult extends HaierBaseBean<UnExecuteSleepLineResult> {

	private static final long serialVersionUID = 3018796724181128367L;

	/**
	 * Null until assigned. The data class is static, so it can be created with new and no
	 * enclosing object.
	 */
	public UnExecuteSleepLineResultDataBean unexecute_uaircon_sleep_curve_result;

	@Override
	public UnExecuteSleepLineResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UnExecuteSleepLineResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Declares only a serialVersionUID and the four overrides, so an instance carries no data.
	 */
	public static class UnExecuteSleepLineResultDataBean extends HaierBaseBean<UnExecuteSleepLineResultDataBean> {
		private static final long serialVersionUID = 5462546798560502032L;

		@Override
		public UnExecuteSleepLineResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public UnExecuteSleepLineResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}
}
