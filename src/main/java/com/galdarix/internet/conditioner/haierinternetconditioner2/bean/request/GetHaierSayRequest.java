/*
 * Wraps one GetHaierFeedBack, which in turn holds a MessageInfoNodeBean, giving a two-level
 * structure.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetHaierSayRequest extends HaierBaseBean<GetHaierSayRequest> {
	
	private static final long serialVersionUID = 1L;
	
	public GetHaierFeedBack get_feedback_result;

	/**
	 * Stores the reference as given, and null is accepted.
	 */
	public GetHaierSayRequest(GetHaierFeedBack get_feedback_result) {
		super();
		this.get_feedback_result = get_feedback_result;
	}

	/**
	 * Leaves get_feedback_result null for callers that assign it later.
	 */
	public GetHaierSayRequest() {
		super();
	}

	@Override
	public GetHaierSayRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetHaierSayRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
