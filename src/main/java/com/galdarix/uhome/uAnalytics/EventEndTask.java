/*
 * Posted by MobEvent.onEventEnd; on the handler thread it passes the event id and label to
 * AnalyticsManager.endDurationEvent, after any EventStartTask posted earlier, since that thread
 * runs tasks in posting order.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class EventEndTask extends InitTask 
{
	final Context context;
	final String eventId;
	final String label;
	
	EventEndTask(Context ctx, Handler handler, Context inContext, String key, String inLabel)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.eventId = key;
		this.label = inLabel;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.endDurationEvent(context, eventId, label);
	}
}
