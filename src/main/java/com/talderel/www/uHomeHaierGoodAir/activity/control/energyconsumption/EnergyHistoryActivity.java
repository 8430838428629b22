/*
 * Declares an activity whose onCreate only delegates to BaseActivity, setting no layout or data of
 * its own.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption;

import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class EnergyHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
