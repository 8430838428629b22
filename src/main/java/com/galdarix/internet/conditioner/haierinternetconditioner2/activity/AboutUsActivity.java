/*
 * Shows a static about screen: initView sets the title bar text and a version line, built from a
 * resource prefix plus VersionUtils.getAppVersionName, and the back button closes the activity.
 * onResume and onPause bracket each visit with UmengUtils page calls, and each resume counts one
 * view event.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_us);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.textView_backTitle_centerText))
                .setText(R.string.string_about_us);
        ((TextView) findViewById(R.id.text_startlife))
                .setText(getResources().getString(
                        R.string.string_about_us_verison)
                        + VersionUtils.getAppVersionName(this));
    }

    @Override
    protected void initData() {}

    @Override
    protected void setListener() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_backTitle_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same label is passed to pageEnd in onPause so the two calls pair up; changing one
        // without the other splits the page statistics.
        UmengUtils.pageStart(this, "关于我们");
        
        MobclickAgent.onEvent(this, "aboutOur_pv_count");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "关于我们");
    }
}
