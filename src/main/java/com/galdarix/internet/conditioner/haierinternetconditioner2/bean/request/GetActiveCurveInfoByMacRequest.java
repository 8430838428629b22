/*
 * Wraps a single nested bean holding a mac String in the public get_active_info field. The nested
 * bean implements Serializable directly and has only constructors, so the caller fills it before
 * wrapping.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class GetActiveCurveInfoByMacRequest extends
		HaierBaseBean<GetActiveCurveInfoByMacRequest> {

	/**
	 * A serialVersionUID is compared only against serialized data of this same class, so the same
	 * value appearing in GetActiveCurveRequest causes no clash.
	 */
	private static final long serialVersionUID = -7069908008890751671L;

	public GetActiveCurveInfoByMacDataBean get_active_info;

	public GetActiveCurveInfoByMacRequest(
			GetActiveCurveInfoByMacDataBean get_active_info) {
		super();
		this.get_active_info = get_active_info;
	}

	public GetActiveCurveInfoByMacRequest() {
		super();
	}

	@Override
	public GetActiveCurveInfoByMacRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetActiveCurveInfoByMacRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public static class GetActiveCurveInfoByMacDataBean implements Serializable {

		private static final long serialVersionUID = -704535081343352699L;

		public String mac;

		/**
		 * Leaves mac null; the other constructor sets it.
		 */
		public GetActiveCurveInfoByMacDataBean() {
			super();
		}

		public GetActiveCurveInfoByMacDataBean(String mac) {
			super();
			this.mac = mac;
		}

	}

}
