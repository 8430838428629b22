package com.talderel.www.uHomeBBS;

/**
 * The forum's session: the user id and access token handed over by the screen that opens the
 * forum. One instance for the process.
 */
public class BBSHaierApplication {

	private static BBSHaierApplication instance;

	private String userId;

	private String accessToken;

	public static synchronized BBSHaierApplication getIntenst() {
		if (instance == null) {
			instance = new BBSHaierApplication();
		}
		return instance;
	}

	/** 当前用户id（游客为"0"） */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
