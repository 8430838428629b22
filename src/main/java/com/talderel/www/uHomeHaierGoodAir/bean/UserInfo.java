package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The user-centre fields a user changes (sent as JSON; unset fields are left out).
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String avatarUrl;
    private String gender;
    private String birthdate;
    private String address;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
