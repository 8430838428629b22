package com.talderel.www.uHomeHaierGoodAir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 回家/离家提醒状态回调 of {@link IRemoteGeoFence#getNoteBackLeaveStatus}.
 */
public interface IGeofenceStatusCallBack extends IInterface {

    void onResult(boolean isNoteBack, boolean isNoteLeave) throws RemoteException;

    abstract class IGeofenceStatusCallBackStub extends Binder implements IGeofenceStatusCallBack {
        private static final String DESCRIPTOR = "com.talderel.www.uHomeHaierGoodAir.IGeofenceStatusCallBack";

        public IGeofenceStatusCallBackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGeofenceStatusCallBack asInterface(IBinder binder) {
            return binder == null ? null : (IGeofenceStatusCallBack) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
