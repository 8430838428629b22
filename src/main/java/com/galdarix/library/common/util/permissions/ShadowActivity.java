package com.galdarix.library.common.util.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A window-less activity that asks the user for the permissions PermissionManager was given and
 * hands the answer to the waiting request (by its serial number).
 */
@TargetApi(23)
public class ShadowActivity extends Activity {
    private int sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        sn = getIntent().getIntExtra("sn", 0);
        if (permissions == null || permissions.length == 0) {
            finishWith(true, new String[0], new String[0]);
            return;
        }
        requestPermissions(permissions, sn);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        finishWith(denied.isEmpty(), granted.toArray(new String[0]), denied.toArray(new String[0]));
    }

    private void finishWith(boolean success, String[] granted, String[] denied) {
        PermissionCallback callback = PermissionManager.getInstance().removeCallback(sn);
        if (callback != null) {
            callback.onResult(success, granted, denied);
        }
        finish();
    }
}
