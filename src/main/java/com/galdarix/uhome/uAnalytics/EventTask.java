/*
 * Posted by every MobEvent.onEvent overload; on the handler thread it passes the event id, an
 * attribute map that may be null, and a count to AnalyticsManager.reportEvent, holding the
 * caller's map by reference until then.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

import java.util.Map;

final class EventTask extends InitTask
{
	final Context context;
	final String eventId;
	final Map params;
	final int eventCount;

	EventTask(Context ctx, Handler handler, Context inContext, String key, Map inParam, int inEventCount)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.eventId = key;
		this.params = inParam;
		this.eventCount = inEventCount;
	}

	@Override
	public void run()
	{
		AnalyticsManager.reportEvent(context, this.eventId, this.params, this.eventCount);
	}
}
