/*
 * Lets LocationFetcher report either a found location or a failure.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.location.Location;

public interface LocationCallback
{
    void onLocationReceived(Location location);

    void onLocationFailed();
}
