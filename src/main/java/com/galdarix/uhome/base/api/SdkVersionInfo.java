package com.galdarix.uhome.base.api;

import com.galdarix.uhome.usdk.api.BuildConfig;

public class SdkVersionInfo {
    private static final SdkVersionInfo INSTANCE = new SdkVersionInfo();

    public static SdkVersionInfo getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** The SDK build carries no release date. */
    public String getReleaseDate() {
        return "";
    }
}
