package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.view.View;

/**
 * Click listener for check boxes.
 */
public interface OnCheckBoxClickListener extends View.OnClickListener {
}
