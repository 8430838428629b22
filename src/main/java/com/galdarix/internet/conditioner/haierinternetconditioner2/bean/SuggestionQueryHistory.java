/*
 * Holds a user id with index and count values, all as strings, for a query of suggestion history.
 * It can be built empty and filled by parseJSON, or built directly with all three values.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SuggestionQueryHistory extends HaierBaseBean<SuggestionQueryHistory> {

	private static final long serialVersionUID = -5671765583047291743L;
	public String userId;
	public String index;
	public String count;
	
	public SuggestionQueryHistory() {
	}

	public SuggestionQueryHistory(String userId, String index, String count) {
		super();
		this.userId = userId;
		this.index = index;
		this.count = count;
	}

	@Override
	public SuggestionQueryHistory parseJSON(JSONObject jsonObj) {
		// For non-null input each field takes the key of the same name, and an absent key becomes
		// the empty string; null input changes nothing and the instance is still returned.
		if (jsonObj != null) {
			this.userId = jsonObj.optString("userId");
			this.index = jsonObj.optString("index");
			this.count = jsonObj.optString("count");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SuggestionQueryHistory cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
