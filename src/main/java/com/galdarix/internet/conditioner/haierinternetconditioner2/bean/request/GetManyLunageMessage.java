/*
 * Carries a language and a message ID and converts itself to and from a JSONObject under the keys
 * "language" and "messageId". parseJSON fills the current instance in place and toJSON builds a
 * new object each call, so a bean can be reused for both directions.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetManyLunageMessage extends HaierBaseBean<GetManyLunageMessage> {
	private static final long serialVersionUID = 7213405019648098076L;

	/**
	 * 需要获取的语言
	 */
	public String language;

	/**
	 * 消息id
	 */
	public String messageId;

	public GetManyLunageMessage(String language, String messageId) {
		super();
		this.language = language;
		this.messageId = messageId;
	}
	
	public GetManyLunageMessage() {
		super();
	}
	
	/**
	 * A null object leaves the fields unchanged. optString yields "" for a missing key, so parsing
	 * {"language":"en"} sets language to "en" and messageId to "".
	 */
	@Override
	public GetManyLunageMessage parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			this.language = jsonObj.optString("language");
			this.messageId = jsonObj.optString("messageId");
		}
		return this;
	}
	
	/**
	 * org.json drops a key whose value is null, so with messageId null the result is
	 * {"language":"en"}, and parsing that back gives messageId "" rather than null.
	 */
	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		// put declares the checked JSONException; if it is thrown, the stack trace is printed and
		// the partly filled object is still returned.
		try {
			jsonObject.put("language", language);
			jsonObject.put("messageId", messageId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public GetManyLunageMessage cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
