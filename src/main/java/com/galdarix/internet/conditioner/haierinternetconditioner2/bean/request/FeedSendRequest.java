/*
 * Wraps one SendSuggestionRequest in a public field that the only constructor sets.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class FeedSendRequest extends HaierBaseBean<FeedSendRequest> {
	
	private static final long serialVersionUID = -4279801542377922921L;
	
	/**
	 * The fully qualified type is the same class as the constructor's parameter type; both are in
	 * this package.
	 */
	public com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SendSuggestionRequest send_suggestion;

	/**
	 * This is the sole constructor, so every instance is built with a value, although that value
	 * may still be null because nothing checks it.
	 */
	public FeedSendRequest(
			SendSuggestionRequest send_suggestion) {
		super();
		this.send_suggestion = send_suggestion;
	}

	@Override
	public FeedSendRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public FeedSendRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
