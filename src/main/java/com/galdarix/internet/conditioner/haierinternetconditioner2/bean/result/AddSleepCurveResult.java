/*
 * Models a reply as an outer bean whose one field holds an inner data bean carrying curve_id. All
 * eight conversion overrides, four outer and four inner, return null, so both beans and the link
 * between them must be set by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AddSleepCurveResult extends HaierBaseBean<AddSleepCurveResult> {

	/**
	 * 新建睡眠曲线返回类
	 */
	private static final long serialVersionUID = -7069908008890751671L;

	/**
	 * Null until a caller assigns it, because no constructor or parse step creates the inner bean.
	 */
	public AddSleepCurveResultDataBean add_uaircon_sleep_curve_result;

	/**
	 * Declared as a non-static inner class, so an instance exists only tied to an outer
	 * AddSleepCurveResult, e.g. result.new AddSleepCurveResultDataBean(). It cannot be created on
	 * its own.
	 */
	public class AddSleepCurveResultDataBean extends
			HaierBaseBean<AddSleepCurveResultDataBean> {

		private static final long serialVersionUID = 7740037081104092934L;

		public String curve_id;

		@Override
		public AddSleepCurveResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public AddSleepCurveResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}

	@Override
	public AddSleepCurveResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AddSleepCurveResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
