/*
 * Activity that runs only the base creation step and sets no content view, so its window stays
 * empty.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.Activity;
import android.os.Bundle;

public class APPBindHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
