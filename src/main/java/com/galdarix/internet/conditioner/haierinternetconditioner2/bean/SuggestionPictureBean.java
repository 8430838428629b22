/*
 * Carries the URL of one picture, stored in pic_url and set only through the constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SuggestionPictureBean extends HaierBaseBean<SuggestionPictureBean> {

	private static final long serialVersionUID = -7456143177879189006L;
	public String pic_url;

	/**
	 * The only constructor; the URL text is kept exactly as passed, with no parsing and no null
	 * check.
	 */
	public SuggestionPictureBean(String pic_url) {
		super();
		this.pic_url = pic_url;
	}

	@Override
	public SuggestionPictureBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SuggestionPictureBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
