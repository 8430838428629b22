package com.galdarix.uhome.account.impl;

/** The account session: the access token the server handed out with the last login. */
public class AccountService {
    private static final AccountService INSTANCE = new AccountService();
    private volatile String accessToken;

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
