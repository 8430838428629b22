package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 查询用户信息 (/users/{id}) 的返回
 */
public class UserResult extends BaseBResult {

	private static final long serialVersionUID = 1L;
}
