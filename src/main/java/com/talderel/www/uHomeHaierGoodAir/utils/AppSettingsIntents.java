package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talderel.www.uHomeHaierGoodAir.BuildConfig;

/**
 * 打开系统设置中本应用详情页(权限)的 Intent
 */
public class AppSettingsIntents {

    public static Intent createSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BuildConfig.APPLICATION_ID, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
