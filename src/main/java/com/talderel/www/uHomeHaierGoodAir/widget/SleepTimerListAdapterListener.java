/*
 * Callback reporting that the toggle button in the list item at pos changed to isChecked.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.widget.ToggleButton;

public interface SleepTimerListAdapterListener {
	public void onItemToggleButtonChanged(ToggleButton button, boolean isChecked, int pos);
}
