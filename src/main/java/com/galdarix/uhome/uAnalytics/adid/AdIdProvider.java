package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galdarix.library.common.log.Logger;

import java.io.IOException;

import lombok.SneakyThrows;

public class AdIdProvider
{

    /**
     * null means not tried yet; "" is stored before the fetch, so a failed fetch is never retried.
     */
    private static String cachedAdId;

    /**
     * Retrieves the advertising ID synchronously.
     */
    public static String getAdId(Context context)
    {
        if (cachedAdId != null)
        { // return cached value
            return cachedAdId;
        }
        else
        { // try to get the id
            // Caching "" first means failures and exceptions both leave "" as the lasting result.
            cachedAdId = "";
            try
            {   // get the advertising ID if available
                AdIdInfo info = fetchAdInfo(context);
                // The ID is kept only when the second value returned is false; otherwise "" stays
                // cached.
                if (info != null && !info.getLimitAdTracking())
                {
                    cachedAdId = info.getAdId();
                }
            }
            catch (Exception e)
            {
                Logger.warn("get adid fail");
                e.printStackTrace();
            }
            return cachedAdId;
        }
    }

    @SneakyThrows
    public static AdIdInfo fetchAdInfo(Context context)
    {
        // verify that we're not executing on the UI thread
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // check whether Google Play service is installed
        try
        {
            PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException when the package is absent, and that is passed up to
            // the caller.
            pm.getPackageInfo("com.android.vending", 0);
        }
        catch (Exception e)
        {
            throw e;
        }
        AdServiceConnection serviceConnection = new AdServiceConnection();
        // establish a connection to the Google Play service
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))
        {
            try
            {
                AdIdInterface adInterface = new AdIdInterface(serviceConnection.takeBinder());
                return new AdIdInfo(adInterface.getAdvertisingId(), adInterface.queryLimitAdTracking(true));
            }
            catch (Exception exception)
            {
                throw exception;
            }
            finally
            {
                // Unbinds on every path once the bind succeeded, including failed calls.
                context.unbindService(serviceConnection);
            }
        }
        else
        {
            // bindService returned false, so there is nothing to unbind.
            throw new IOException("Google Play connection failed");
        }
    }
}
