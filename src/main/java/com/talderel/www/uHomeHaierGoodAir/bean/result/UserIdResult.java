package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * Answer of the login call: the user's access token and id.
 */
public class UserIdResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
