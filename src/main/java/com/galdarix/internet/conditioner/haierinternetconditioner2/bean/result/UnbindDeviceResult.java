/*
 * Holds dev_unbind_result, a static nested UnbindDeviceResultDataBean that declares no fields.
 * Both classes override the four HaierBaseBean methods, and each override returns null, so the
 * field is set only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 解绑设备返回结果
 * 
 */
public class UnbindDeviceResult extends HaierBaseBean<UnbindDeviceResult> {

	private static final long serialVersionUID = 7489971217905239530L;

	/**
	 * Null until assigned. Because the data class is static, no enclosing UnbindDeviceResult is
	 * needed to create it.
	 */
	public UnbindDeviceResultDataBean dev_unbind_result;

	@Override
	public UnbindDeviceResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UnbindDeviceResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Declares only a serialVersionUID and the four overrides, so an instance holds no data.
	 */
	public static class UnbindDeviceResultDataBean extends HaierBaseBean<UnbindDeviceResultDataBean> {

		private static final long serialVersionUID = 2612063862157190677L;

		@Override
		public UnbindDeviceResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public UnbindDeviceResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
	}
}
