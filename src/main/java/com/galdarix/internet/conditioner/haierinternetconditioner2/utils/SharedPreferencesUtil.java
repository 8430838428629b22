package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file: strings and flags by key, and whether to log in automatically.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "haier_air_conditioner2";
    private static final String KEY_AUTO_LOGIN = "boolean_autoLogin";

    private static SharedPreferencesUtil instance;
    private final Context application;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application (one instance for it). */
    public static synchronized SharedPreferencesUtil getinstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new SharedPreferencesUtil(application);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean isAutoLogin() {
        return preferences.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        preferences.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
    }
}
