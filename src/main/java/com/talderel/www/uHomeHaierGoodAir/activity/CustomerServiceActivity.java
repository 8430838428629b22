/*
 * Platform Activity that only runs the default creation step, with no layout, views or logic of
 * its own.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 客服界面
 */

public class CustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
