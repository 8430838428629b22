/*
 * Holds the data for a login: the id the user typed, the password, the account type and login
 * type, a registration sequence id, and, for third-party login, an app id and an access token. Two
 * constructors cover these cases; the shorter one leaves both third-party fields null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class UserLoginBean extends HaierBaseBean<UserLoginBean> {

	private static final long serialVersionUID = -88650344078015575L;
	/**
	 * 用户登陆时输入的合法id字符串 ：手机号码 　或 邮箱
	 */
	public String loginId;
	/**
	 * 设置密码时输入的密码
	 */
	public String password;
	/**
	 * accType账号类别 mobile手机 或 email邮箱
	 */
	public String accType;
	/**
	 * loginType登录方式 普通登陆 common 或第三方登陆 thirdpartyToken
	 */
	public String loginType;
	/**
	 * sequenceId用户帐号注册统计序列号
	 */
	public String sequenceId;
	/**
	 * thirdpartyAppId第三方登陆应用ID 第三方登陆使用 否
	 */
	public String thirdpartyAppId;
	/**
	 * thirdpartyAccessToken第三方登陆凭证令牌 第三方登陆使用
	 */
	public String thirdpartyAccessToken;
	/**
	 * For common login; thirdpartyAppId and thirdpartyAccessToken stay null.
	 */
	public UserLoginBean(String loginId, String password, String accType, String loginType, String sequenceId) {
		super();
		this.loginId = loginId;
		this.password = password;
		this.accType = accType;
		this.loginType = loginType;
		this.sequenceId = sequenceId;
	}
	/**
	 * Sets all seven fields, in the same order as the shorter form with the two third-party values
	 * appended.
	 */
	public UserLoginBean(String loginId, String password, String accType, String loginType, String sequenceId, String thirdpartyAppId, 
			String thirdpartyAccessToken) {
		super();
		this.loginId = loginId;
		this.password = password;
		this.accType = accType;
		this.loginType = loginType;
		this.sequenceId = sequenceId;
		this.thirdpartyAppId = thirdpartyAppId;
		this.thirdpartyAccessToken = thirdpartyAccessToken;
	}
	@Override
	public UserLoginBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserLoginBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * getSimpleName supplies the UserLoginBean prefix, so the label follows the class name if the
	 * class is renamed.
	 */
	@Override
	public String toString() {
		return UserLoginBean.class.getSimpleName() + " [loginId=" + loginId
				+ ", password=" + password + ", accType=" + accType
				+ ", loginType=" + loginType + ", sequenceId=" + sequenceId
				+ ", thirdpartyAppId=" + thirdpartyAppId
				+ ", thirdpartyAccessToken=" + thirdpartyAccessToken + "]";
	}

}
