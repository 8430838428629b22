package com.iss.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version as the package manager knows it. */
public class VersionUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
