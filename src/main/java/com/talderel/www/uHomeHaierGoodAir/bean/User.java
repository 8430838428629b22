package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The user stored after login: account and profile.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBase userBase;
    private UserProfile userProfile;

    /** Created on first use, so a new user can have its id set at once (AirUser). */
    public UserBase getUserBase() {
        if (userBase == null) {
            userBase = new UserBase();
        }
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserProfile getUserProfile() {
        if (userProfile == null) {
            userProfile = new UserProfile();
        }
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

}
