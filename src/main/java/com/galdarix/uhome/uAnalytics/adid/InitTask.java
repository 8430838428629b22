/*
 * Posts one InitPostRunnable to the given handler on the first construction in the process. The
 * static flag turns every later construction into a no-op, and run itself does nothing.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;
import android.os.Handler;

public class InitTask implements Runnable {
	private static Boolean __initialized;

	public InitTask(final Context context, Handler handler) {
		if (__initialized == false) {
			synchronized (__initialized) {
				if (__initialized == false) {
					__initialized = true;
					handler.post(new InitPostRunnable(this, context));
				}
			}
		}
	}

	@Override
	public void run() {
	}

	static {
		__initialized = false;
	}
}
