/*
 * Holds one account's profile and session fields as a mutable bean with no logic of its own.
 * Callers build it through one of three constructors or fill it through the setters. Every field
 * is a boxed type, so null means a value that was never set.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link GeoFenceHomeDao}.
 */
public class AccountRecord {

    private String userName;
    private String nickName;
    private String avatarUrl;
    private String token;
    /**
     * This is a boxed Boolean, so it has three states: null, TRUE and FALSE. Unboxing it into a
     * boolean while it is null throws NullPointerException.
     */
    private Boolean loggedIn;
    private Boolean notifyEnabled;
    /**
     * No unit or conversion is applied here; the value is stored and returned exactly as passed.
     */
    private Long lastSyncTime;
    private Long createdTime;

    public AccountRecord() {
    }

    /**
     * Sets only userName; all other fields stay null.
     */
    public AccountRecord(String userName) {
        this.userName = userName;
    }

    /**
     * Copies each argument straight into the field of the same name with no checks, so null
     * arguments stay null.
     */
    public AccountRecord(String userName, String nickName, String avatarUrl, String token, Boolean loggedIn, Boolean notifyEnabled, Long lastSyncTime, Long createdTime) {
        this.userName = userName;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.token = token;
        this.loggedIn = loggedIn;
        this.notifyEnabled = notifyEnabled;
        this.lastSyncTime = lastSyncTime;
        this.createdTime = createdTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(Boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public Long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

}
