/*
 * Carries one email address string on top of the BaseBResult fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 查询返回用户邮箱地址
 * 
 * 
 */
public class UserEmailResult extends BaseBResult {

	private static final long serialVersionUID = -8423788511730822169L;

	/**
	 * 邮箱地址
	 */
	String email;

	/**
	 * The field has no access modifier, so classes in this package can also read or write it
	 * directly, bypassing this getter.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
