/*
 * Holds a user's display data, a nickname and an avatar string, both set through the constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class UserProfile extends HaierBaseBean<UserProfile> {

	private static final long serialVersionUID = 6397468271823665563L;
	public String nickName;
	public String avatar;

	/**
	 * The only constructor; both strings are stored as passed, and there is no empty form for
	 * filling them in later.
	 */
	public UserProfile(String nickName, String avatar) {
		super();
		this.nickName = nickName;
		this.avatar = avatar;
	}

	@Override
	public UserProfile parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserProfile cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
