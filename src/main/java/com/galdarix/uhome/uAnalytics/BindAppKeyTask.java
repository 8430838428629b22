package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

/**
 * Queued by MobEvent.bindUSDK; the app key is handed to AnalyticsManager.setSdkVersion as it
 * stands.
 */
final class BindAppKeyTask extends InitTask 
{
	final Context context;
	final String appKey;

	BindAppKeyTask(Context ctx, Handler handler, Context inContext, String key)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.appKey = key;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.setSdkVersion(context, this.appKey);
	}
}
