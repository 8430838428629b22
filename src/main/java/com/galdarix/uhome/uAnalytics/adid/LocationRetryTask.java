/*
 * When run, it moves the fetcher's listener to the given provider; LocationFetcher posts it to
 * switch from GPS to network after 90 s.
 */
package com.galdarix.uhome.uAnalytics.adid;

import com.galdarix.library.common.log.Logger;

class LocationRetryTask implements Runnable
{
    final String provider;
    final LocationFetcher locationFetcher;

    LocationRetryTask(LocationFetcher locationFetcher, String provider)
    {
        this.locationFetcher = locationFetcher;
        this.provider = provider;
    }

    @Override
    public void run()
    {
        if (null == locationFetcher.locationManager || null == locationFetcher.listener)
            return;

        Logger.debug("post get %s location", provider);
        // Removing first leaves the listener registered with the new provider only, with the same
        // 1000 ms and 100 m limits.
        locationFetcher.locationManager.removeUpdates(locationFetcher.listener);
        locationFetcher.locationManager.requestLocationUpdates(provider, 1000L, 100.0F, locationFetcher.listener);
    }
}
