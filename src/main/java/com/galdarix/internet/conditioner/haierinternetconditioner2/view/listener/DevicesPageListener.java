/*
 * Callbacks for sleep-timer and timer info clicks, add-device clicks, and mode changes carrying a
 * send-command flag.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

import android.view.View;

public interface DevicesPageListener {
	  void onSleepTimerSettingsInfoViewClick (View view);
	  void onModeChanged(int mode , boolean isSendCmd);
	  void onTimerSettingsInfoViewClick();
	  void onAddDevice(View view);
}
