/*
 * Records an uncaught exception as analytics data, then ends the process. The single shared
 * handler needs a Context from setContext before any crash arrives, because that context feeds
 * both the message builder and the database save.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
	private Context context;
	private static CrashHandler2 instance;

	private CrashHandler2() {
	}

	public static synchronized CrashHandler2 getInstance() {
		return instance != null ? instance : (instance = new CrashHandler2());
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MessageAnalytics.ExceptionData.Builder exceptionDataBuilder = MessageBuilder.buildExceptionData(ex, "",
				context);
		// 1005: exception data type
		AnalyticsManager.saveToDatabase(context, AnalyticsManager.getSessionId(context),
				exceptionDataBuilder.build().toByteArray(), 1005);
		Logger.debug(exceptionDataBuilder.toString());
		// Killing the current process here means the crashing thread never returns from this
		// handler.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
