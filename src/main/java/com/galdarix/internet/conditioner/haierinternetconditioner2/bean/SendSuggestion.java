/*
 * Wraps the text of one suggestion; parseJSON is the only conversion here that reads data, copying
 * the suggestion_content key of a JSON object into the field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SendSuggestion extends HaierBaseBean<SendSuggestion> {

	private static final long serialVersionUID = 3632953969888770372L;
	public String suggestion_content;

	@Override
	public SendSuggestion parseJSON(JSONObject jsonObj) {
		// A null object leaves the field untouched and the same instance is still returned; a
		// missing key gives the empty string from optString.
		if (jsonObj != null) {
			this.suggestion_content = jsonObj.optString("suggestion_content");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SendSuggestion cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
