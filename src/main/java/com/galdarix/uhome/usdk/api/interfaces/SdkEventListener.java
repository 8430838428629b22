package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the SDK's events from SdkListenerDispatcher. The contract has two generations of
 * names: SdkEventForwarder implements the "...Change" names, uSDKNotificationCenter's notifier the
 * older "...Changed" ones. Each name of a pair defaults to the other, so an implementer overrides
 * one of them and receives the event under either.
 */
public interface SdkEventListener {
    void notifyDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms);

    void notifyBusinessMessage(String message);

    void notifySessionException(String token);

    default void notifyDevicesAdd(List<uSDKDevice> devices) {
        notifyDeviceListAdded(devices);
    }

    default void notifyDeviceListAdded(List<uSDKDevice> devices) {
        notifyDevicesAdd(devices);
    }

    default void notifyDevicesRemove(List<uSDKDevice> devices) {
        notifyDeviceListRemoved(devices);
    }

    default void notifyDeviceListRemoved(List<uSDKDevice> devices) {
        notifyDevicesRemove(devices);
    }

    default void notifyDeviceBaseInfoChange(List<uSDKDevice> devices) {
        notifyDeviceBaseInfoChanged(devices);
    }

    default void notifyDeviceBaseInfoChanged(List<uSDKDevice> devices) {
        notifyDeviceBaseInfoChange(devices);
    }

    default void notifyDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorCode) {
        notifyDeviceStatusChanged(device, status, errorCode);
    }

    default void notifyDeviceStatusChanged(uSDKDevice device, uSDKDeviceStatusConst status, int errorCode) {
        notifyDeviceOnlineStatusChange(device, status, errorCode);
    }

    default void notifyDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes) {
        notifyDeviceAttributeChanged(device, attributes);
    }

    default void notifyDeviceAttributeChanged(uSDKDevice device, List<uSDKDeviceAttribute> attributes) {
        notifyDeviceAttributeChange(device, attributes);
    }

    default void notifySubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDevices) {
        notifySubDeviceListChanged(device, subDevices);
    }

    default void notifySubDeviceListChanged(uSDKDevice device, ArrayList<uSDKDevice> subDevices) {
        notifySubDeviceListChange(device, subDevices);
    }

    default void notifyCloudConnectionStateChange(uSDKCloudConnectionState state) {
        notifyCloudConnectionStateChanged(state);
    }

    default void notifyCloudConnectionStateChanged(uSDKCloudConnectionState state) {
        notifyCloudConnectionStateChange(state);
    }

    default void notifyDeviceBind(String familyId, String devId) {
        notifyDeviceBindMessage(familyId, devId);
    }

    default void notifyDeviceBindMessage(String sn, String info) {
        notifyDeviceBind(sn, info);
    }

    default void notifyDeviceUnbind(String familyId, String devId) {
        notifyDeviceUnBindMessage(familyId, devId);
    }

    default void notifyDeviceUnBindMessage(String sn, String info) {
        notifyDeviceUnbind(sn, info);
    }

    /** Called for events that carry no data; nothing to do unless an implementer needs it. */
    default void notifyEvent() {
    }

    /** Drops what the listener holds when the dispatcher is released. */
    default void release() {
    }
}
