/*
 * Service connection that passes the binder from the onServiceConnected callback to a waiting
 * thread through a one-slot blocking queue.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import lombok.SneakyThrows;

/**
 * Helper connection that hands the bound service's binder to the caller.
 */
final class AdServiceConnection implements ServiceConnection
{
    boolean connected = false;
    private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        try
        {
            binderQueue.put(service);
        }
        catch (InterruptedException ignore)
        {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }

    /**
     * Returns the service's binder (blocking call).
     */
    @SneakyThrows
    public IBinder takeBinder()
    {
        // Each instance hands out its binder once; a second call throws IllegalStateException.
        if (connected)
        {
            throw new IllegalStateException();
        }
        connected = true;
        // Blocks until onServiceConnected has put the binder, so the caller must not be the thread
        // that delivers that callback.
        return (IBinder) binderQueue.take();
    }
}
