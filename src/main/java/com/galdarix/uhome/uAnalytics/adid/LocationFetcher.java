/*
 * Finds the device location once for a LocationCallback. After a permission check, it picks GPS,
 * then network, then the best enabled provider. A last known fix is delivered at once; otherwise
 * it registers its listener for updates every 1000 ms or 100 m, may switch to the network provider
 * after 90 s, and reports failure after 120 s. LocationRetryTask and LocationTimeoutTask work on
 * this object's package-private fields, and deliverLocation clears the callback so that nothing is
 * reported after the first result.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.permissions.PermissionManager;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;

public class LocationFetcher
{
    static  String defaultValue = "";

    /**
     * Non-null only between a request and its first delivery or its timeout.
     */
    LocationCallback callback;
    LocationManager locationManager;
    /**
     * Each fetcher has one listener object, so removeUpdates in the retry and timeout tasks
     * removes every registration it made.
     */
    LocationListener listener = new LocationUpdateListener(this);

    public void requestLocation(Context context, LocationCallback callback)
    {
        // This returns before the callback is stored, so neither onLocationReceived nor
        // onLocationFailed is called.
        if (!hasLocationPermission(context))
        {
            Logger.debug("no permissions to get location");
            return;
        }

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (null == locationManager)
        {
            Logger.error("get location manager fail!!");
            return;
        }

        String provider = pickProvider();
        if (null == provider)
        {
            Logger.error("get provider for location fail!!");
            return;
        }

        this.callback = callback;
        // A cached fix avoids waiting for the provider; in that case no listener or timeout is set
        // up.
        Location location = locationManager.getLastKnownLocation(provider);
        if (null != location)
        {
            Logger.debug("get last known location success");
            deliverLocation(location);
        } else
        {
            Logger.debug("get last known location fail");

            locationManager.requestLocationUpdates(provider, 1000L, 100.0F, listener);
            // A retry on the network provider is scheduled only when GPS was chosen and the
            // network is reachable. It runs at 90000 ms, ahead of the 120000 ms timeout.
            if (provider.equals(LocationManager.GPS_PROVIDER) && CommonUtil.isNetworkAvailable(context))
            {
                scheduleProviderTimeout(LocationManager.NETWORK_PROVIDER, 90000L);
            }

            scheduleTimeout(120000L);
        }
    }

    /**
     * Treats the success flag of PermissionManager's result for coarse and fine location as
     * granted.
     */
    private boolean hasLocationPermission(Context context)
    {
        PermissionManager permissionManager = PermissionManager.getInstance();
        return permissionManager.requestPermissions(context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).success;
    }

    /**
     * Prefers an enabled GPS provider, then network; otherwise it calls getBestProvider with empty
     * criteria and enabledOnly true, which can return null.
     */
    private String pickProvider()
    {
        String provider = null;
        if (null == locationManager) return provider;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            provider = LocationManager.NETWORK_PROVIDER;
        } else
        {
            Criteria criteria = new Criteria();
            provider = locationManager.getBestProvider(criteria, true);
        }

        return provider;
    }

    /**
     * Nothing is scheduled when that provider is disabled at request time.
     */
    private void scheduleProviderTimeout(String provider, long timeout_ms)
    {
        if (null == locationManager || !locationManager.isProviderEnabled(provider))
            return;

        // new Handler() binds to the calling thread's looper, so requestLocation must run on a
        // thread that has a looper.
        Handler handler = new Handler();
        handler.postDelayed(new LocationRetryTask(this, provider), timeout_ms);
    }

    private void scheduleTimeout(long timeout_ms)
    {
        Handler handler = new Handler();
        handler.postDelayed(new LocationTimeoutTask(this), timeout_ms);
    }

    /**
     * Called with a found fix; it passes the fix on once and drops the callback, so later updates
     * and the timeout report nothing more.
     */
    void deliverLocation(Location location)
    {
        if (null == callback)
        {
            Logger.info("request location back call is null!!");
            return;
        }

        callback.onLocationReceived(location);
        callback = null;
    }
}
