// Stand-in for com.baidu.location.LocationClient (Baidu location SDK; no registry serves it).
// A plain locator: it has no fix of its own. Only when a test sets one with setTestLocation does a
// started client hand it to its listeners, on the main thread.
// Only the members the code calls, plus setTestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    /** For tests: the fix every started client reports from now on (null: none). */
    public static void setTestLocation(BDLocation location) {
        List<LocationClient> clients;
        synchronized (LocationClient.class) {
            testLocation = location;
            clients = new ArrayList<>(STARTED);
        }
        for (LocationClient client : clients) {
            client.deliver();
        }
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (!STARTED.contains(this)) {
                STARTED.add(this);
            }
        }
        deliver();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            STARTED.remove(this);
        }
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix;
                List<BDLocationListener> targets;
                synchronized (LocationClient.class) {
                    fix = testLocation;
                }
                synchronized (LocationClient.this) {
                    targets = new ArrayList<>(listeners);
                }
                if (fix == null) {
                    return;
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
