/*
 * Shows the sleep callback layout and does nothing else.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class SleepCallbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_callback);
    }
}
