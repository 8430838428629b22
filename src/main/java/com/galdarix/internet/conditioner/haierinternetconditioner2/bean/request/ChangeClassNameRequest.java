/*
 * Holds a class rename payload as three nested levels: the request wraps a
 * ChangeClassNameDataBean, which wraps a ChangeClassNameClassBean carrying an id and a name.
 * Building runs innermost first, for example new ChangeClassNameRequest(new
 * ChangeClassNameDataBean(new ChangeClassNameClassBean(id, name))). The conversion overrides
 * return null, so only the public fields carry data.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ChangeClassNameRequest extends
		HaierBaseBean<ChangeClassNameRequest> {
	private static final long serialVersionUID = -5320554473669246283L;

	public ChangeClassNameDataBean change_classname;

	public ChangeClassNameRequest(ChangeClassNameDataBean change_classname) {
		this.change_classname = change_classname;
	}

	public ChangeClassNameRequest() {

	}

	/**
	 * This middle level only places classinfo under change_classname. Both inner levels implement
	 * Serializable so they serialize with the request.
	 */
	public static class ChangeClassNameDataBean implements Serializable {

		private static final long serialVersionUID = 534797630817575148L;

		public ChangeClassNameClassBean classinfo;

		public ChangeClassNameDataBean(ChangeClassNameClassBean classinfo) {
			this.classinfo = classinfo;
		}

		public ChangeClassNameDataBean() {

		}

	}

	public static class ChangeClassNameClassBean implements Serializable {

		private static final long serialVersionUID = -3605426156118593950L;
		public String id;
		public String name;

		public ChangeClassNameClassBean(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public ChangeClassNameClassBean() {

		}
	}

	@Override
	public ChangeClassNameRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ChangeClassNameRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
