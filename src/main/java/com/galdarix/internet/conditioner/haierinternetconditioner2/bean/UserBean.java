/*
 * Joins a UserBaseBean and a UserProfile into one user record, both fixed through the constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class UserBean extends HaierBaseBean<UserBean> {

	private static final long serialVersionUID = -4044855513489674532L;
	public UserBaseBean userBase;
	public UserProfile userProfile;

	/**
	 * Both parts are kept by reference, so later changes to either object show through this bean.
	 */
	public UserBean(UserBaseBean userBase, UserProfile userProfile) {
		super();
		this.userBase = userBase;
		this.userProfile = userProfile;
	}

	@Override
	public UserBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
