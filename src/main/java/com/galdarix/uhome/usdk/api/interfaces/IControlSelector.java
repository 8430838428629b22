package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.ArrayList;

/**
 * Chooses which control channel (local, cloud, noumenon) drives a uSDKDevice.
 */
public interface IControlSelector {
    ArrayList<Device> selectForConnect(uSDKDevice device, ArrayList<Device> controlDeviceList, Device mainControlDevice);

    ArrayList<Device> sortByPriority(uSDKDevice device, ArrayList<Device> controlDeviceList);

    void setReductionEnabled(boolean loadReductionEnabled);

    /**
     * Keeping the LAN channel online after configuration is what the selector calls load
     * reduction: with it on, reduceLocalDevice leaves the local control in the list.
     */
    default void setKeepLocalOnline(boolean keepLocalOnline) {
        setReductionEnabled(keepLocalOnline);
    }
}
