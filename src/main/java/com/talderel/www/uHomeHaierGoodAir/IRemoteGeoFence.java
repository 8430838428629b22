package com.talderel.www.uHomeHaierGoodAir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 地理围栏服务接口: what service2.GeoFenceService offers to the screens that bind it with the action
 * "haier.goodair.GeoFenceService": position updates, the home position and its geo-fence, and the
 * arriving-home / leaving-home reminders. The service runs in the app's own process, so binding
 * hands over the service's own stub (queryLocalInterface).
 */
public interface IRemoteGeoFence extends IInterface {

    void registerLocation(String tag, IRemoteCallBack callBack) throws RemoteException;

    void unRegisterLocation(String tag) throws RemoteException;

    void setHomeGeoFence(String address, String lat, String lon) throws RemoteException;

    void registerGeoFenceLeave(String mac, String type) throws RemoteException;

    void registerGeoFenceBack(String mac, String type) throws RemoteException;

    /**
     * Older form (activity/GeoFenceActivity): turns on a device's arriving-home or leaving-home
     * switch; the flag ends in "back" or "leave".
     */
    void registerGeoFence(String mac, String lat, String lon, String flag) throws RemoteException;

    /** Older form: turns the device's switch named by the flag off again. */
    void unRegisterGeoFence(String mac, String flag) throws RemoteException;

    void setNoteBackStatus(boolean isNoteBack) throws RemoteException;

    void setNoteLeaveStatus(boolean isNoteLeave) throws RemoteException;

    void getNoteBackLeaveStatus(IGeofenceStatusCallBack callBack) throws RemoteException;

    abstract class IRemoteGeoFenceStub extends Binder implements IRemoteGeoFence {
        private static final String DESCRIPTOR = "com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence";

        public IRemoteGeoFenceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteGeoFence asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteGeoFence) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
