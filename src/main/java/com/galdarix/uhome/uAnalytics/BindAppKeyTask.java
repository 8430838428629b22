package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.adid.InitTask;

/**
 * Queued by MobEvent.bindUSDK; the uSDK version is handed to AnalyticsManager.setSdkVersion as it
 * stands.
 */
final class BindAppKeyTask extends InitTask 
{
	final Context context;
	final String usdkVersion;

	BindAppKeyTask(Context ctx, Handler handler, Context inContext, String usdkVersion)
	{
		super(ctx, handler);
		
		this.context = inContext;
		this.usdkVersion = usdkVersion;
	}

	@Override
	public void run() 
	{
		AnalyticsManager.setSdkVersion(context, this.usdkVersion);
	}
}
