/*
 * Client-side proxy that calls the advertising ID service through a raw binder: it writes the
 * interface token and any argument into a Parcel, sends a numbered transaction and reads the
 * reply. Each call obtains two Parcels and recycles them in finally, even when the transaction
 * fails.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import lombok.SneakyThrows;

/**
 * Interface for connection to the advertising ID service.
 */
final class AdIdInterface implements IInterface
{
    private IBinder remote;

    public AdIdInterface(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    /**
     * SneakyThrows lets the checked RemoteException from transact propagate without a throws
     * clause.
     */
    @SneakyThrows
    public String getAdvertisingId()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // interface token that must be delivered with the call
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // transaction 1 returns the advertising ID
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the result is read.
            reply.readException();
            return reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @SneakyThrows
    public boolean queryLimitAdTracking(boolean limit_tracking)
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeInt(limit_tracking ? 1 : 0);    // basically true == 1, false == 0
            remote.transact(2, data, reply, 0);
            reply.readException();
            // The reply's int is read as a boolean, so any nonzero value means true.
            return reply.readInt() != 0;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
