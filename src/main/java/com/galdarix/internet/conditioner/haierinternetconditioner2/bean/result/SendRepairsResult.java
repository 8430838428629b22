/*
 * Holds send_repairs_result, an inner SendRepairsResultDataBean with a single curve_id string.
 * Both classes override the four HaierBaseBean methods, and each override returns null, so values
 * reach these fields only by assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 报修网络返回结果
 * 
 */
public class SendRepairsResult extends HaierBaseBean<SendRepairsResult> {

	private static final long serialVersionUID = -7069908008890751671L;

	/**
	 * Null until assigned. Creating its value needs an enclosing SendRepairsResult, because the
	 * data class is a non-static inner class.
	 */
	public SendRepairsResultDataBean send_repairs_result;

	@Override
	public SendRepairsResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SendRepairsResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Non-static inner class, so an instance keeps a reference to its enclosing SendRepairsResult.
	 * Its curve_id is a raw string, null until assigned.
	 */
	public class SendRepairsResultDataBean extends HaierBaseBean<SendRepairsResultDataBean> {
		private static final long serialVersionUID = 7740037081104092934L;

		// 故障曲线ID
		public String curve_id;

		@Override
		public SendRepairsResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public SendRepairsResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}
}
