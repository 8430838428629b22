/*
 * Posted by MobEvent.onEventStart; on the handler thread it hands the event id and label to
 * AnalyticsManager.startDurationEvent, so a later onEventEnd with the same values runs strictly
 * after it.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class EventStartTask extends InitTask 
{
	final Context context;
	final String eventId;
	final String label;
	
	EventStartTask(Context ctx, Handler handler, Context inContext, String key, String inLabel)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.eventId = key;
		this.label = inLabel;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.startDurationEvent(context, eventId, label);
	}
}
