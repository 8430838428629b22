/*
 * Models a sleep-curve selection as outer result, then GetSleepSelectResultDataBean, then a list
 * of GetSleepSelectResultInfo. Each info entry pairs a mac string with its own list of Curve
 * values. Both nested classes are static, so they can be built on their own and assigned upward.
 * Only the outer result and the data bean extend the shared base bean; the info entries are plain
 * Serializable holders.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetSleepSelectResult extends HaierBaseBean<GetSleepSelectResult> {

	private static final long serialVersionUID = 6822131304842457525L;
	
	public GetSleepSelectResultDataBean sleep_select_result;
	
	public static class GetSleepSelectResultDataBean extends HaierBaseBean<GetSleepSelectResultDataBean> {
		
		private static final long serialVersionUID = 5810479159733784672L;

		public ArrayList<GetSleepSelectResultInfo> info;

		@Override
		public GetSleepSelectResultDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public GetSleepSelectResultDataBean cursorToBean(Cursor cursor) {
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
	
	/**
	 * Each Curve in the list must be serializable when this entry is written, or serialization
	 * throws NotSerializableException.
	 */
	public static class GetSleepSelectResultInfo implements Serializable {
		
		/**
		 * Shares its UID literal with GetSleepPointResultDataBean, which has no effect because
		 * UIDs are matched per class.
		 */
		private static final long serialVersionUID = -7314789591843639368L;
		
		public ArrayList<Curve> curve;
		public String mac;
	}

	@Override
	public GetSleepSelectResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetSleepSelectResult cursorToBean(Cursor cursor) {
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
