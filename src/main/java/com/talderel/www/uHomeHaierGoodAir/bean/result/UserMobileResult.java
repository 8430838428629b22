package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 查询返回用户手机号
 */
public class UserMobileResult extends BaseBResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 手机号
	 */
	String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
