/*
 * Posted by MobEvent.postException(Context, String); it reports the text with a null Throwable,
 * the mirror of ThrowableTask, which sends an empty message together with the throwable.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class ExceptionMessageTask extends InitTask 
{
	final Context context;
	final String message;
	
	ExceptionMessageTask(Context ctx, Handler handler, Context inContext, String inEx)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.message = inEx;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.reportException(context, this.message, (Throwable) null);
	}
}
