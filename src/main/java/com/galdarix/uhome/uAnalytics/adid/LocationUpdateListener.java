package com.galdarix.uhome.uAnalytics.adid;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * The fetcher's listener: the first location that arrives stops the updates and goes to the
 * fetcher's callback.
 */
class LocationUpdateListener implements LocationListener
{
    final LocationFetcher locationFetcher;

    LocationUpdateListener(LocationFetcher locationFetcher)
    {
        this.locationFetcher = locationFetcher;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if (null != locationFetcher.locationManager)
        {
            locationFetcher.locationManager.removeUpdates(this);
        }
        locationFetcher.deliverLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
