/*
 * Sends batched analytics on a fixed period by re-posting itself to a handler after each run. The
 * context, handler and interval are static, so constructing another instance replaces them for
 * every existing instance.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;
import android.os.Handler;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;

public class RealTimeSender implements Runnable {
	private static Context context;
	private static Handler handler;
	private static Long interval;

	public RealTimeSender(Context _context, Handler _handler, Long _interval) {
		context = _context;
		handler = _handler;
		interval = _interval;
	}

	@Override
	public void run() {
		try {
			if (context != null) {
				if (!CommonUtil.isNetworkAvailable(context)) {
					Logger.debug("network error, do not send batch data!");
				} else {
					Logger.debug("real time policy send batch data..." + System.currentTimeMillis());
					AnalyticsManager.sendBatchData(context);
					Logger.debug("real time policy send batch data finish..." + System.currentTimeMillis());
				}
				// The next run is scheduled whether or not the network was up; a null context, or
				// an exception thrown before this line, ends the cycle.
				handler.postDelayed(this, interval);
			}

		} catch (Exception e) {
			Logger.error("real time send data runnable get error!");
			e.printStackTrace();
		}
	}
}
