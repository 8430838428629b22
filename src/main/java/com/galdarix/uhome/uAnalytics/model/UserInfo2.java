package com.galdarix.uhome.uAnalytics.model;

/**
 * Empty-string defaults mean getters return "" rather than null until a setter runs.
 */
public class UserInfo2 {

	private String accountId = "";

	private String userId = "";

	private String userName = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
