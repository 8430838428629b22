/*
 * Shows the app version name and code, and stops LogService when the screen opens. The icon and
 * the name each get their own MultiTapListener, but both listeners write to the same tapTimes
 * array. Taps on either view therefore count together, and three taps within 500 ms open
 * UploadLogActivity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.uploadlog.UploadLogActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.LogService;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * The times of the last three taps in uptime milliseconds, oldest at index 0. Unused slots
     * hold 0, which is far in the past, so one or two taps alone never trigger.
     */
    long[] tapTimes = new long[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about_us_layout);
        AirDeviceApplication airApplication = (AirDeviceApplication) getApplication();
        String version = airApplication.getVersionName();
        long versionCode = airApplication.getVersionCode();
        TextView textView = (TextView) findViewById(R.id.version);
        String versionCodeStr = getResources().getString(R.string.string_version_info) + version;
        // Shown as the version label and name followed by the code in brackets, for example label
        // + name + " (12)".
        textView.setText(versionCodeStr + " (" + versionCode + ")");
        ImageView imageView = (ImageView) findViewById(R.id.icon);
        TextView textView1 = (TextView) findViewById(R.id.name);
        imageView.setOnClickListener(new MultiTapListener());
        textView1.setOnClickListener(new MultiTapListener());

        actionTitle.setText(R.string.about_us);
        // The intent names the service class and the package, and stopService ends LogService if
        // it is running.
        Intent intent = new Intent(this, LogService.class);
        intent.setPackage("com.talderel.www.uHomeHaierGoodAir");
        stopService(intent);
    }

    @Override
    public void actionbarLeft(View v) {
        onBackPressed();
    }

    private class MultiTapListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //连续点击三次
            System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
            tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();

            // A fresh uptime reading is used, which can be a little later than the time just
            // stored.
            if ((SystemClock.uptimeMillis() - tapTimes[0]) <= 500) {
                ActivityJumper.startActivity(getContext(), UploadLogActivity.class);
            }
        }
    }
}
