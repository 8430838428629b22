/*
 * Task whose run does nothing; MobEvent.getVersion posts it and returns the version constant
 * itself.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.uAnalytics.adid.InitTask;

final class VersionTask extends InitTask 
{
	VersionTask(Context ctx, Handler handler)
	{
		super(ctx, handler);
	}

	@Override
	public void run() 
	{
	}
}
