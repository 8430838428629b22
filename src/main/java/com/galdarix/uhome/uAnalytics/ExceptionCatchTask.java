/*
 * Posted by MobEvent.setExceptionCatchEnabled; the boxed Boolean, which may be null, goes
 * unchanged to AnalyticsManager.setExceptionReporting on the handler thread.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class ExceptionCatchTask extends InitTask
{
	final Context context;
	final Boolean enabled;
	
	ExceptionCatchTask(Context ctx, Handler handler, Context inContext, Boolean inEnabled)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.enabled = inEnabled;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.setExceptionReporting(context, enabled);
	}
}
