package com.talderel.www.uHomeHaierGoodAir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 定位结果回调 of {@link IRemoteGeoFence}: GeoFenceService reports each position it gets to the
 * callbacks registered with registerLocation. The service runs in the app's own process, so the
 * callback object itself is handed over.
 */
public interface IRemoteCallBack extends IInterface {

    void onResult(double latitude, double longitude, String city, String district, String address) throws RemoteException;

    abstract class IRemoteCallBackStub extends Binder implements IRemoteCallBack {
        private static final String DESCRIPTOR = "com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack";

        public IRemoteCallBackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallBack asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteCallBack) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
