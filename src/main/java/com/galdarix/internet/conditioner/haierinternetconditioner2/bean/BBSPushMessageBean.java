/*
 * Carries a forum push reply as four public strings (subject id, reply id, message text and
 * creation date) and overrides the four conversion methods that its generic base declares.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * BBS推送回复消息的格式
 */
public class BBSPushMessageBean  extends HaierBaseBean<BBSPushMessageBean>{
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the fields keep their names
	 * and types.
	 */
	private static final long serialVersionUID = 1L;
	public String subjectId;
	public String replayId;
	public String message;
	public String createDate;

	@Override
	public BBSPushMessageBean parseJSON(JSONObject jsonObj) {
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
