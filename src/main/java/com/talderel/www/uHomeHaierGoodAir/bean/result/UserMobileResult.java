package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 查询返回用户手机号
 */
public class UserMobileResult extends BaseBResult {

	private static final long serialVersionUID = 1L;
}
