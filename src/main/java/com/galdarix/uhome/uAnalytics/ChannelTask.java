/*
 * Holds a channel name for the handler thread; unlike the other tasks it stores no context, and
 * setChannel is called with the channel alone.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class ChannelTask extends InitTask 
{
	final String channel;

	ChannelTask(Context ctx, Handler handler, String channel)
	{
		super(ctx, handler);

		this.channel = channel;
	}

	@Override
	public void run()
	{
		AnalyticsManager.setChannel(this.channel);
	}
}
