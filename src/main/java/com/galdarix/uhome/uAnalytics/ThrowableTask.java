/*
 * Posted by MobEvent.postException(Context, Throwable); it reports the throwable with an empty
 * message string, the reverse of what ExceptionMessageTask sends.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class ThrowableTask extends InitTask
{
	final Context context;
	final Throwable throwable;

	ThrowableTask(Context ctx, Handler handler, Context inContext, Throwable throwable)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.throwable = throwable;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.reportException(context, "", throwable);
	}
}
