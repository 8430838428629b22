package com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene;

import android.app.Activity;

/**
 * The title bar's back button: closes the screen it belongs to.
 */
class BackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {

    BackClickListener(Activity activity) {
        super(activity);
    }
}
