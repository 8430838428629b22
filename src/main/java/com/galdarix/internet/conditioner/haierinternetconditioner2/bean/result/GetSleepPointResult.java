/*
 * Holds one point string inside an inner GetSleepPointResultDataBean, reached through
 * get_sleep_point_result. The inner bean is non-static, so it can only be created through an
 * existing result, as in outer.new GetSleepPointResultDataBean().
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetSleepPointResult extends HaierBaseBean<GetSleepPointResult> {

	/**
	 * Same UID literal as GetSleepSelectResult; UIDs are compared only within one class, so the
	 * two do not affect each other.
	 */
	private static final long serialVersionUID = 6822131304842457525L;
	
	public GetSleepPointResultDataBean get_sleep_point_result;
	
	/**
	 * Serializing this inner bean also writes its hidden reference to the enclosing result.
	 */
	public class GetSleepPointResultDataBean extends HaierBaseBean<GetSleepPointResultDataBean> {
		
		private static final long serialVersionUID = -7314789591843639368L;
		
		/**
		 * A string, so no format is checked here.
		 */
		public String point;

		@Override
		public GetSleepPointResultDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public GetSleepPointResultDataBean cursorToBean(Cursor cursor) {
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
	public GetSleepPointResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetSleepPointResult cursorToBean(Cursor cursor) {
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
