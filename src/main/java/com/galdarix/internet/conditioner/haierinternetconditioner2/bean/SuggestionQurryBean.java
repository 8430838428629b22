/*
 * Holds a user id with an index and a count, using the same field names as SuggestionQueryHistory
 * but typing index and count as int; values are set only through the constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SuggestionQurryBean extends HaierBaseBean<SuggestionQurryBean> {

	private static final long serialVersionUID = -4473784440137170383L;
	public String userId;
	public int index;
	public int count;

	/**
	 * Index and count are stored as given; no range check here rejects negative values.
	 */
	public SuggestionQurryBean(String userId, int index, int count) {
		super();
		this.userId = userId;
		this.index = index;
		this.count = count;
	}

	@Override
	public SuggestionQurryBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SuggestionQurryBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
