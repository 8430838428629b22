/*
 * Posted by MobEvent.onResume; on the handler thread it calls AnalyticsManager.startActivity with
 * the stored context, ahead of any later OnPauseTask.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class OnResumeTask extends InitTask
{
	final Context context;
	
	OnResumeTask(Context ctx, Handler handler, Context inContext)
	{
		super(ctx, handler);
		
		this.context = inContext;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.startActivity(context);
	}
}
