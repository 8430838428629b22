/*
 * Holds five strings describing a verification-code request. It is the only class here whose
 * parseJSON does work: it fills all five fields from a JSONObject and returns this. The other
 * three hooks return null, so the object can be read from JSON but not written back through
 * toJSON.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 获取验证码请求
 */
public class GetVerificationRequest extends HaierBaseBean<GetVerificationRequest> {

	private static final long serialVersionUID = 6534083886031307844L;
	
	/**
	 * 用户名
	 */
	public String loginName;
	
	/**
	 * 验证码类型,0:短信验证码,1:语音验证码
	 */
	public String validateType;
	
	/**
	 * 发送对象，手机号或者邮箱地址
	 */
	public String sendTo;
	
	/**
	 * 1:用户名  2:手机号   3:邮箱地址 ，可选
	 */
	public String accType;
	
	
	/**
	 * 验证码使用场合
	 * 注册  :U_SCENE_REGIST:1
	 *  忘记密码 :U_SCENE_FORGET_PWD:2
	 *  修改手机号 ：U_SCENE_CHANGE_MOBILE:3
	 */
	public String validateScene;
	
	/**
	 * Leaves all five fields null. The usual path is this constructor followed by parseJSON.
	 */
	public GetVerificationRequest() {
	}
	
	public GetVerificationRequest(String loginName, String validateType, String sendTo, String accType, String validateScene) {
		this.loginName = loginName;
		this.validateType = validateType;
		this.sendTo = sendTo;
		this.accType = accType;
		this.validateScene = validateScene;
	}

	/**
	 * A null jsonObject returns this with every field unchanged. Otherwise all five fields are
	 * overwritten.
	 */
	@Override
	public GetVerificationRequest parseJSON(JSONObject jsonObject) {
		if(jsonObject == null) {
			return this;
		}
		// optString yields an empty string for a missing key, so a prior value is replaced by "".
		// For example, parsing {"loginName":"a"} sets loginName to "a" and the other four fields
		// to "".
		loginName = jsonObject.optString("loginName");
		validateType = jsonObject.optString("validateType");
		sendTo = jsonObject.optString("sendTo");
		accType = jsonObject.optString("accType");
		validateScene = jsonObject.optString("validateScene");
		return this;
	}

	/**
	 * Returns null, so fields filled by parseJSON cannot be turned back into JSON here.
	 */
	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public GetVerificationRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
