/*
 * Passes the result of an automatic location lookup to ReportSender as an auto location report,
 * then frees AnalyticsManager for the next lookup.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;
import android.location.Location;

import com.galdarix.library.common.log.Logger;

final class AutoLocationCallback implements LocationCallback
{
    final Context appContext;

    AutoLocationCallback(Context context)
    {
        this.appContext = context;
    }

    @Override
    public void onLocationReceived(Location location)
    {
        // get location
        ReportSender.sendLocation(appContext, "auto",
                location.getLatitude() + ":" + location.getLongitude());

        // Clearing the flag lets collectLocation start another lookup.
        AnalyticsManager.locationInProgress = false;
        Logger.debug("get location success");
    }

    /**
     * A failure is still reported, with the coordinates 0:0.
     */
    @Override
    public void onLocationFailed()
    {
        // don't get location
        ReportSender.sendLocation(appContext, "auto", "0:0");

        AnalyticsManager.locationInProgress = false;
        Logger.warn("get location fail");
    }
}
