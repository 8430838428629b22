/*
 * Wraps one HaierSendBean in the get_feedback field, which only the single constructor sets.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierSendBean;

import org.json.JSONObject;

public class GetHaierSendRequest extends HaierBaseBean<GetHaierSendRequest> {
	
	private static final long serialVersionUID = 7885866401306900370L;
	
	public HaierSendBean get_feedback;

	/**
	 * This is the only constructor, so no instance exists unless this argument has been passed,
	 * though the argument may be null.
	 */
	public GetHaierSendRequest(HaierSendBean get_feedback) {
		super();
		this.get_feedback = get_feedback;
	}

	@Override
	public GetHaierSendRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetHaierSendRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
