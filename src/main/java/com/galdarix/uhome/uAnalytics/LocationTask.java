/*
 * Posted by MobEvent.setLocation; the latitude and longitude doubles are passed unchecked,
 * latitude first, to AnalyticsManager.reportManualLocation on the handler thread.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class LocationTask extends InitTask
{
	final Context context;
	final double latitude;
	final double longitude;
	
	LocationTask(Context ctx, Handler handler, Context inContext, double lat, double lnt)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.latitude = lat;
		this.longitude = lnt;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.reportManualLocation(context, latitude, longitude);
	}
}
