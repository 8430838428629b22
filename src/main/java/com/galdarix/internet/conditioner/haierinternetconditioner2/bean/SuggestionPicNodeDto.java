/*
 * Carries one picture as a Base64 string in the pic_base64 field, given once through the
 * constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SuggestionPicNodeDto extends HaierBaseBean<SuggestionPicNodeDto> {


	private static final long serialVersionUID = 6899737875880480748L;
	public String pic_base64;

	/**
	 * No no-argument constructor exists, so the string must be supplied at creation; it is stored
	 * as passed, with no decoding or length check.
	 */
	public SuggestionPicNodeDto(String pic_base64) {
		super();
		this.pic_base64 = pic_base64;
	}

	@Override
	public SuggestionPicNodeDto parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SuggestionPicNodeDto cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
