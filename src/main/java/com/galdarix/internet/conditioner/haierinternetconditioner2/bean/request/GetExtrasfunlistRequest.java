/*
 * Wraps one nested bean holding a mac String in the get_extrasfunlist_info field. The nested bean
 * implements Serializable directly rather than extending HaierBaseBean, so it has only
 * constructors and one field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class GetExtrasfunlistRequest extends HaierBaseBean<GetExtrasfunlistRequest> {
	
	/**
	 * This is the same value GetAPFunlistRequest uses, but Java matches it only against this
	 * class's own serialized form, so the two classes are not confused by it.
	 */
	private static final long serialVersionUID = -6046422219157016540L;
	
	public GetExtrasfunlistRequestDataBean get_extrasfunlist_info;

	public GetExtrasfunlistRequest(GetExtrasfunlistRequestDataBean get_extrasfunlist_info) {
		super();
		this.get_extrasfunlist_info = get_extrasfunlist_info;
	}

	public GetExtrasfunlistRequest() {
		super();
	}

	@Override
	public GetExtrasfunlistRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetExtrasfunlistRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Static nested, so it can be built first and then passed to the outer constructor.
	 */
	public static class GetExtrasfunlistRequestDataBean implements Serializable {
		
		private static final long serialVersionUID = -1765581015475308509L;
		
		public String mac;

		/**
		 * Stores mac unchecked, null included.
		 */
		public GetExtrasfunlistRequestDataBean(String mac) {
			super();
			this.mac = mac;
		}

		public GetExtrasfunlistRequestDataBean() {
			super();
		}
		
	}
	
}
