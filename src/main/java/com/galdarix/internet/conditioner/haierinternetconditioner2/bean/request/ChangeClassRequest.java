/*
 * Moves a device, named by its mac, from one class to another. The data bean under change_class
 * holds the mac, the old class id, and the new class id and name as flat strings. The
 * four-argument constructor sets all four strings together, and the empty constructor leaves them
 * all null. The base-class overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ChangeClassRequest extends
		HaierBaseBean<ChangeClassRequest> {
	private static final long serialVersionUID = -5320554473669246283L;

	public ChangeClassDataBean change_class;

	public ChangeClassRequest(ChangeClassDataBean change_class) {
		this.change_class = change_class;
	}

	public ChangeClassRequest() {

	}

	public static class ChangeClassDataBean implements Serializable {

		private static final long serialVersionUID = 7219308893803134910L;
		public String mac;
		public String before_id;
		public String after_id;
		public String after_name;

		/**
		 * The argument order is mac, before_id, after_id, after_name; the two id strings sit next
		 * to each other and can be swapped without any error.
		 */
		public ChangeClassDataBean(String mac, String before_id, String after_id, String after_name) {
			this.mac = mac;
			this.before_id = before_id;
			this.after_id = after_id;
			this.after_name = after_name;
		}

		public ChangeClassDataBean() {

		}
	}

	@Override
	public ChangeClassRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ChangeClassRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
