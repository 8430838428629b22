/*
 * Models a reply in three levels. The outer bean's dev_bind_result holds a static nested data
 * bean, and that bean's failedIds holds a plain Serializable wrapper around a list of strings. All
 * eight conversion overrides return null, so each level is created and linked by direct
 * assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class BindDeviceResult extends HaierBaseBean<BindDeviceResult> {

	/**
	 * 绑定设备返回类
	 */
	private static final long serialVersionUID = 7489971217905239530L;

	public BindDeviceResultDataBean dev_bind_result;

	public static class BindDeviceResultDataBean extends
			HaierBaseBean<BindDeviceResultDataBean> {

		private static final long serialVersionUID = 7569624008974400521L;

		/**
		 * Null until assigned, so a reader must check it before using its list.
		 */
		public BindDeviceResultFaildId failedIds;

		@Override
		public BindDeviceResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public BindDeviceResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}

	@Override
	public BindDeviceResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BindDeviceResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Implements Serializable directly instead of extending the base bean, so it has no conversion
	 * methods. Its ArrayList field and String elements are serializable as well.
	 */
	public static class BindDeviceResultFaildId implements Serializable {

		private static final long serialVersionUID = -739241296281639365L;

		/**
		 * Null until assigned. Reaching an id takes
		 * result.dev_bind_result.failedIds.string.get(0), with a null check at each step.
		 */
		public ArrayList<String> string;

	}

}
