/*
 * Ends a location request at its deadline: it reports failure if no location was delivered yet and
 * stops all updates for the fetcher's listener.
 */
package com.galdarix.uhome.uAnalytics.adid;

class LocationTimeoutTask implements Runnable
{
    final LocationFetcher locationFetcher;

    LocationTimeoutTask(LocationFetcher locationFetcher)
    {
        this.locationFetcher = locationFetcher;
    }

    @Override
    public void run()
    {
        // if timeout, clean listener and call back
        if (null != locationFetcher.callback)
        {
            locationFetcher.callback.onLocationFailed();
        }
        if (null != locationFetcher.locationManager && null != locationFetcher.listener)
        {
            // This also removes a registration made by LocationRetryTask, since both use the same
            // listener.
            locationFetcher.locationManager.removeUpdates(locationFetcher.listener);
        }

        // prevent call back twice
        locationFetcher.callback = null;
    }
}
