package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import android.app.Activity;

/**
 * The guide's back button: closes the guide.
 */
class GuideBackListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {

    GuideBackListener(Activity activity) {
        super(activity);
    }
}
