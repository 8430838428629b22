/*
 * Groups the basic account fields of a user: login name, email, mobile number and account type,
 * all given together to the single constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class UserBaseBean extends HaierBaseBean<UserBaseBean> {

	private static final long serialVersionUID = -8913860787641798923L;
	public String loginName;
	public String email;
	public String mobile;
	public String accType;
	/**
	 * Arguments are stored in their declared order; there is no empty constructor, so all four
	 * must be passed, though null is accepted.
	 */
	public UserBaseBean(String loginName, String email, String mobile,
			String accType) {
		super();
		this.loginName = loginName;
		this.email = email;
		this.mobile = mobile;
		this.accType = accType;
	}
	@Override
	public UserBaseBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBaseBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
