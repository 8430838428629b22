/*
 * Posted by MobEvent.onPause; on the handler thread it calls AnalyticsManager.endActivity, after
 * any OnResumeTask posted before it.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class OnPauseTask extends InitTask
{
	final Context context;
	
	OnPauseTask(Context ctx, Handler handler, Context inContext)
	{
		super(ctx, handler);
		
		this.context = inContext;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.endActivity(context);
	}
}
