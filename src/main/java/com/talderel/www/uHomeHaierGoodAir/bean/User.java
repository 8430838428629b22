package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The user stored after login: account and profile.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBase userBase;
    private UserProfile userProfile;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

}
