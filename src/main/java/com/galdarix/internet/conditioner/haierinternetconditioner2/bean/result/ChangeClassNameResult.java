/*
 * Models a reply as an outer bean holding a non-static inner data bean that has no fields. All
 * eight conversion overrides return null, so the inner bean is attached only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ChangeClassNameResult extends
		HaierBaseBean<ChangeClassNameResult> {

	/**
	 * 修改分组名
	 */
	private static final long serialVersionUID = -5320554473669246283L;

	/**
	 * Null until assigned; nothing in this class creates the inner bean.
	 */
	public ChangeClassNameResultDataBean change_classname_result;

	/**
	 * Non-static and without fields, so it exists only through an outer instance, e.g. result.new
	 * ChangeClassNameResultDataBean(), and it carries no data of its own.
	 */
	public class ChangeClassNameResultDataBean extends
			HaierBaseBean<ChangeClassNameResultDataBean> {

		private static final long serialVersionUID = -1727868167376002256L;

		@Override
		public ChangeClassNameResultDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public ChangeClassNameResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

	}

	@Override
	public ChangeClassNameResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ChangeClassNameResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
