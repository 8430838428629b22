/*
 * Holds the context and user id until MobEvent's single handler thread runs it, so the id takes
 * effect in posting order, after every task queued earlier.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

/**
 * Queued by MobEvent.bindUserId; the user id is passed on to AnalyticsManager.setUserId.
 */
final class BindUserIdTask extends InitTask 
{
	final Context context;
	final String userId;
	
	BindUserIdTask(Context ctx, Handler handler, Context inContext, String uid)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.userId = uid;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.setUserId(context, this.userId);
	}
}
