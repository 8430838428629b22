package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.User;

/**
 * 查询用户信息 (/users/{id}) 的返回
 */
public class UserResult extends BaseBResult {

	private static final long serialVersionUID = 1L;

	User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
