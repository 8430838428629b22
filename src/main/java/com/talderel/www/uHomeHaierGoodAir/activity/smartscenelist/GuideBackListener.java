package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import android.app.Activity;
import android.view.View;

/**
 * The guide's back button: closes the guide.
 */
class GuideBackListener implements View.OnClickListener {
    private final Activity activity;

    GuideBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
