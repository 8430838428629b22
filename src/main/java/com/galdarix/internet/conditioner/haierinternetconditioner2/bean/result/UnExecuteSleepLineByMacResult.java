/*
 * Holds sleep_unexec_by_mac_result, a static nested UnExecuteSleepLineByMacResultDataBean that
 * declares no fields. Both classes override the four HaierBaseBean methods, and each override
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
public class UnExecuteSleepLineByMacResult extends HaierBaseBean<UnExecuteSleepLineByMacResult> {

	private static final long serialVersionUID = 3018796724181128367L;

	/**
	 * Null until assigned. Because the data class is static, its value can be created with new and
	 * no enclosing instance.
	 */
	public UnExecuteSleepLineByMacResultDataBean sleep_unexec_by_mac_result;

	@Override
	public UnExecuteSleepLineByMacResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UnExecuteSleepLineByMacResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Declares only a serialVersionUID and the four overrides, so an instance holds no data.
	 */
	public static class UnExecuteSleepLineByMacResultDataBean extends
			HaierBaseBean<UnExecuteSleepLineByMacResultDataBean> {
		private static final long serialVersionUID = 5462546798560502032L;

		@Override
		public UnExecuteSleepLineByMacResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public UnExecuteSleepLineByMacResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}
}
