package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The profile part of a stored user.
 */
public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String avatar;

    public UserProfile() {
    }

    public UserProfile(String nickName, String avatar) {
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
