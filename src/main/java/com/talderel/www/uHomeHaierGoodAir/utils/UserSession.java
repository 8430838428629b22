package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

/**
 * The older screens' view of the signed-in user's stored values; they are the ones kept in
 * AppPreferences.
 */
public class UserSession {

    private static UserSession instance;

    private final AppPreferences preferences;

    private UserSession(Context context) {
        preferences = AppPreferences.getInstance(context);
    }

    public synchronized static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    public String getUserId() {
        return preferences.getUserId();
    }

    /** The user id is the key the device calls take (unbindDevice(userId, ...)). */
    public String getUserKey() {
        return preferences.getUserId();
    }

    public String getToken() {
        return preferences.getToken();
    }

    public String getAccessToken() {
        return preferences.getToken();
    }

    /** Smart run: the cloud's automatic setting. */
    public boolean isAutoRunEnabled() {
        return preferences.getBooleanByKey(AppPreferences.cloudAutoSetKey);
    }

    /** The consumption settings of smart run go with one-key optimisation. */
    public boolean isConsumptionEnabled() {
        return preferences.isYiJianYouHua();
    }

    /** Hue (辉度) function switched on. */
    public boolean isHueEnabled() {
        return preferences.isOpenHuiduFunction();
    }

    public boolean markSceneGuideShown() {
        return preferences.markSmartSceneKeyShown();
    }
}
