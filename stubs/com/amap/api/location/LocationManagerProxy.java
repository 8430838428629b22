// Stand-in for com.amap.api.location.LocationManagerProxy (AMap location SDK 1.x; no registry
// serves this API). A plain locator: it has no fix of its own. Only when a test sets one with
// setTestLocation does it hand that fix to the listeners that asked for updates, answer it as
// the last known location, and tell each geo-fence's PendingIntent whether the fix is inside
// ("status" 1) or outside (0), first when known and then on each change.
// Only the members the code calls, plus setTestLocation.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private static AMapLocation testLocation;

    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private final List<Fence> fences = new ArrayList<>();
    private boolean gpsEnabled = true;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /** For tests: the fix this locator reports from now on (null: none). */
    public static synchronized void setTestLocation(AMapLocation location) {
        testLocation = location;
        if (instance != null && location != null) {
            instance.deliver();
        }
    }

    public synchronized void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (testLocation != null) {
            deliver();
        }
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setGpsEnable(boolean enabled) {
        gpsEnabled = enabled;
    }

    public AMapLocation getLastKnownLocation(String provider) {
        return testLocation;
    }

    public synchronized void addGeoFenceAlert(double latitude, double longitude, float radius, long expiration,
            PendingIntent intent) {
        fences.add(new Fence(latitude, longitude, radius, intent));
        if (testLocation != null) {
            deliver();
        }
    }

    public synchronized void removeGeoFenceAlert(PendingIntent intent) {
        for (int i = fences.size() - 1; i >= 0; i--) {
            if (fences.get(i).intent.equals(intent)) {
                fences.remove(i);
            }
        }
    }

    /** Drops every listener and geo-fence. */
    public synchronized void destroy() {
        listeners.clear();
        fences.clear();
    }

    /** Hands the test fix on, on the main thread, as the SDK calls back. */
    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AMapLocation fix;
                List<AMapLocationListener> targets;
                List<Fence> watched;
                synchronized (LocationManagerProxy.this) {
                    fix = testLocation;
                    targets = new ArrayList<>(listeners);
                    watched = new ArrayList<>(fences);
                }
                if (fix == null) {
                    return;
                }
                for (AMapLocationListener listener : targets) {
                    listener.onLocationChanged(fix);
                }
                for (Fence fence : watched) {
                    fence.check(context, fix);
                }
            }
        });
    }

    private static final class Fence {
        final double latitude;
        final double longitude;
        final float radius;
        final PendingIntent intent;
        Integer lastStatus;

        Fence(double latitude, double longitude, float radius, PendingIntent intent) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.intent = intent;
        }

        void check(Context context, Location fix) {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, fix.getLatitude(), fix.getLongitude(), distance);
            int status = distance[0] <= radius ? 1 : 0;
            if (lastStatus != null && lastStatus == status) {
                return;
            }
            lastStatus = status;
            try {
                intent.send(context, 0, new Intent().putExtra("status", status));
            } catch (PendingIntent.CanceledException e) {
                lastStatus = null;
            }
        }
    }
}
