/*
 * Models a reply as an outer bean whose change_class_result holds a non-static inner data bean
 * with one classid string. All eight conversion overrides return null, so both beans and the
 * classid are set directly.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ChangeClassResult extends
		HaierBaseBean<ChangeClassResult> {

	/**
	 * 修改分组
	 */
	private static final long serialVersionUID = -5320554473669246283L;

	/**
	 * Null until assigned, because nothing here builds the inner bean.
	 */
	public ChangeClassResultDataBean change_class_result;

	/**
	 * As an inner class it can only be created from an existing outer bean, e.g. result.new
	 * ChangeClassResultDataBean(), and each instance keeps a reference to that outer bean.
	 */
	public class ChangeClassResultDataBean extends
			HaierBaseBean<ChangeClassResultDataBean> {

		private static final long serialVersionUID = 5225258610691497329L;

		/**
		 * A plain string; nothing here checks or converts it.
		 */
		public String classid;
		
		@Override
		public ChangeClassResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public ChangeClassResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}
	
	@Override
	public ChangeClassResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ChangeClassResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
