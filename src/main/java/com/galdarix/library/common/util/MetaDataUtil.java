/*
 * Reads values from the meta-data entries of the app's own manifest and lists the permissions the
 * app requests, returning a default or null instead of throwing when a lookup fails.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Android meta data工具类
 */

public class MetaDataUtil {

    public static String getMetaString(Context context, String key) {
        String result = null;
        // A null context or an empty key returns null, and so does a missing meta-data bundle or
        // key.
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        Bundle metaData = getMetaData(context);
        if (metaData != null) {
            result = metaData.getString(key);
        }

        return result;
    }

    public static int getMetaInt(Context context, String key) {
        // -1 comes back only for a null context, an empty key or a missing bundle; Bundle.getInt
        // gives 0 for a key that is absent or not an int, so that case looks the same as a stored
        // 0.
        int defaultValue = -1;
        int result = defaultValue;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        Bundle metaData = getMetaData(context);
        if (metaData != null) {
            result = metaData.getInt(key);
        }

        return result;
    }

    public static boolean getMetaBoolean(Context context, String key) {
        boolean defaultValue = false;
        boolean result = defaultValue;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        Bundle metaData = getMetaData(context);
        if (metaData != null) {
            result = metaData.getBoolean(key);
        }

        return result;
    }

    public static Bundle getMetaData(Context context) {
        // context must not be null; the result is null when the package is not found or declares
        // no meta-data.
        PackageManager packageManager = context.getPackageManager();
        Bundle metaData = null;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return metaData;
    }

    public static List<String> getRequestedPermissions(Context context) {
        List<String> perms = null;

        try {
            PackageManager pm = context.getPackageManager();
            // The inner call only resolves the package name, which the outer call then uses to
            // fetch the permission list.
            PackageInfo appInfo = pm.getPackageInfo(pm.getPackageInfo(context.getPackageName(), 0).packageName, PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = appInfo.requestedPermissions;
            // An app that requests no permissions has a null array, which Arrays.asList rejects,
            // so that case ends in the catch and returns null like any other failure.
            perms = Arrays.asList(requestedPermissions);
        } catch (Exception e) {
            Logger.error("Couldn't retrieve permissions for package");
        }

        return perms;
    }

}
