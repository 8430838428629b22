/*
 * Carries a pushed BBS message in four public String fields. Every conversion override returns
 * null, so parsing, JSON export and cursor or ContentValues mapping produce nothing; data goes in
 * and out through the fields directly.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 
 * BBS 推送消息
 * 
 */
public class BBSPushMessageBean extends HaierBaseBean<BBSPushMessageBean> {

	private static final long serialVersionUID = 1L;

	public String subjectId;
	public String replayId;
	public String message;
	public String createDate;

	@Override
	public BBSPushMessageBean parseJSON(JSONObject object) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BBSPushMessageBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
