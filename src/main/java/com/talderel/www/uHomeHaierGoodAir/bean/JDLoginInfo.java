/*
 * Holds a login result whose token, refresh, expiry and nickname fields are mapped from snake_case
 * JSON keys. It extends BaseBean directly, so it lacks HaierBaseBean's shared response fields.
 * Every conversion override returns null, leaving the public fields as the only way in and out.
 * expiresIn stays a String for callers to parse.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class JDLoginInfo extends BaseBean<JDLoginInfo> {
	
	private static final long serialVersionUID = 6186440962475600058L;

	public String code;
	
	@SerializedName("access_token")
	public String accessToken;
	
	@SerializedName("token_type")
	public String tokenType;
	
	@SerializedName("refresh_token")
	public String refreshToken;
	
	@SerializedName("expires_in")
	public String expiresIn;
	
	public String uid;
	
	@SerializedName("user_nick")
	public String userNick;
	
	public String time;

	@Override
	public JDLoginInfo parseJSON(JSONObject object) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public JDLoginInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
