/*
 * Runs AnalyticsManager.prepare with the stored context on the thread of the handler that InitTask
 * posts it to.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;

class InitPostRunnable implements Runnable {
	final InitTask owner;
	final Context context;

	InitPostRunnable(InitTask owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		AnalyticsManager.prepare(context);
	}
}
