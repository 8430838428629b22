/*
 * Holds the result of a third-party login check: the account type and two access tokens, the third
 * party's and the uhome one, kept side by side as strings on top of the BaseBResult fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 3标登录校验返回的结果
 * 
 * 
 */
public class VerifyTokenResult extends BaseBResult {

	private static final long serialVersionUID = -6557032330243086981L;
	/**
	 * 账号类型 1第三方
	 */
	private String accType;
	/**
	 * 第三方的token
	 */
	private String thirdpartyAccessToken;
	/**
	 * uhome的token
	 */
	private String accessToken;

	/**
	 * accType is a String code; per the field note, "1" marks a third-party account.
	 */
	public String getAccType() {
		return accType;
	}
	public void setAccType(String accType) {
		this.accType = accType;
	}
	/**
	 * The two tokens are separate fields, so a caller must pick the one the target service
	 * expects.
	 */
	public String getThirdpartyAccessToken() {
		return thirdpartyAccessToken;
	}
	public void setThirdpartyAccessToken(String thirdpartyAccessToken) {
		this.thirdpartyAccessToken = thirdpartyAccessToken;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
