/*
 * Holds a single MessageInfoNodeBean in a public field, and is itself wrapped by
 * GetHaierSayRequest.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.MessageInfoNodeBean;

import org.json.JSONObject;

public class GetHaierFeedBack extends HaierBaseBean<GetHaierFeedBack> {

	private static final long serialVersionUID = 1L;

	/**
	 * No constructor sets this field, so it is null after the implicit no-arg constructor until
	 * assigned.
	 */
	public MessageInfoNodeBean message_info_list;

	@Override
	public GetHaierFeedBack parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetHaierFeedBack cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
