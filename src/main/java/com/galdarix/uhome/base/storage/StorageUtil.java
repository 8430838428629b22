package com.galdarix.uhome.base.storage;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** Folder for device profiles, made on first use. */
    public static File getProfileDir(Context context) {
        File dir = new File(context.getFilesDir(), "usdk_profile");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
