/*
 * Runnable that, when MobEvent's handler thread runs it, asks AnalyticsManager.collectLocation to
 * gather the location itself for the stored context.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class AutoLocationTask extends InitTask
{
	final Context context;
	
	AutoLocationTask(Context ctx, Handler handler, Context inContext)
	{
		super(ctx, handler);
		
		this.context = inContext;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.collectLocation(context);
	}
}
