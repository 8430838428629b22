package com.galdarix.uhome.base.api;

import android.content.Context;

/**
 * Device profiles (the description files of appliance types). The profile engine is part of the
 * native library, which this build does not have: initProfile answers "not available".
 */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private String profileUrl = "";

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String url) {
        this.profileUrl = url == null ? "" : url;
    }

    public int initProfile(Context context, String config) {
        return ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId();
    }
}
