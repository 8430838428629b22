/*
 * Chooses and orders the control channels (local, cloud and other control devices) through which
 * one uSDK device is reached. selectForConnect copies the candidate list and filters it in a fixed
 * order: it drops channels that need READY but are not READY, drops the local channel under the
 * load-reduction rule, drops an addressless local channel, and, when cloud-aware, drops the local
 * channel while the cloud one is connected. sortByPriority orders channels by score, which is a
 * status weight plus a type weight supplied by the subclass. offlineDevices is the only state
 * carried from one call to the next.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;
import com.galdarix.uhome.control.cloud.connection.CloudManager;
import com.galdarix.uhome.usdk.api.interfaces.IControlSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ControlSelector implements IControlSelector {

    /**
     * Set at construction and changed from any thread through setReductionEnabled; when true,
     * reduceLocalDevice returns without removing anything.
     */
    private AtomicBoolean reductionEnabled;
    protected final boolean cloudAware;

    /**
     * Device ids whose cloud channel was seen offline and has not yet come back at the device's
     * highest status; while an id is here, reduceByCloudStatus keeps that device's local channel.
     */
    private ConcurrentHashMap<String, Boolean> offlineDevices;

    /**
     * Base score per channel status, from 10 for STATUS_UNCONNECT up to 50 for STATUS_READY; it is
     * filled once in the constructor and only read afterwards.
     */
    private HashMap<DeviceStatus, Integer> statusWeights;

    /**
     * Type-specific bonus added to the status weight in getScore; a higher total sorts the channel
     * earlier.
     */
    protected abstract int getWeight(uSDKDevice device, com.galdarix.uhome.control.base.device.Device controlDevice);

    /**
     * Debug hook, called with the resulting list after selection and after sorting.
     */
    protected abstract void logBestList(uSDKDevice device, String msg,
        ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList);

    public ControlSelector(boolean loadReductionEnabled, boolean cloudAware) {
        this.reductionEnabled = new AtomicBoolean(loadReductionEnabled);
        this.cloudAware = cloudAware;

        this.offlineDevices = new ConcurrentHashMap<>();

        this.statusWeights = new HashMap<>();
        this.statusWeights.put(DeviceStatus.STATUS_UNCONNECT, 10);
        this.statusWeights.put(DeviceStatus.STATUS_OFFLINE, 20);
        this.statusWeights.put(DeviceStatus.STATUS_CONNECTING, 30);
        this.statusWeights.put(DeviceStatus.STATUS_CONNECTED, 40);
        this.statusWeights.put(DeviceStatus.STATUS_READY, 50);
    }

    @Override
    public ArrayList<com.galdarix.uhome.control.base.device.Device> selectForConnect(uSDKDevice device, ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList,
        com.galdarix.uhome.control.base.device.Device mainControlDevice) {

        ArrayList<com.galdarix.uhome.control.base.device.Device> best;

        // A null main control device or a null device gives an empty list, never null.
        if (mainControlDevice == null) {
            Logger.debug("needConnect with null main device");
            best = new ArrayList<>();
        } else if (device == null) {
            Logger.debug("needConnect with null device");
            best = new ArrayList<>();
        } else {
            // Works on a copy, so the caller's list is left untouched; each filter below removes
            // from this copy and sees only what the earlier steps left.
            best = new ArrayList<>(controlDeviceList);
            removeUnavailable(best);
            reduceLocalDevice(device, best);
            removeUnconnectedLocal(device, best);
            // Only a selector built with cloudAware true applies the cloud-status rule;
            // LocalCloudSelector and NoumenonSelector both pass false.
            if (cloudAware) {
                best = reduceByCloudStatus(device, best);
            }

            logBestList(device, "need connect", best);
        }

        return best;
    }

    // Devices whose cloud control went offline keep their local control until
    // the cloud control is back at the device's highest status.
    private ArrayList<com.galdarix.uhome.control.base.device.Device> reduceByCloudStatus(uSDKDevice device,
        ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList) {

        // Only the first channel whose class is exactly CloudDevice counts; a subclass of
        // CloudDevice does not match.
        com.galdarix.uhome.control.base.device.Device cloudDevice = findByType(CloudDevice.class, controlDeviceList);

        if (cloudDevice != null) {
            // An offline cloud channel marks the device, so it keeps its local channel on this
            // call and on later calls until the mark is cleared.
            if (cloudDevice.getStatus() == DeviceStatus.STATUS_OFFLINE) {
                offlineDevices.put(device.getDeviceId(), true);
            } else {
                // The mark is cleared only when the cloud status equals the device's highest
                // status, not on an intermediate status such as CONNECTING.
                if (cloudDevice.getStatus() == device.getHighestStatus()) {
                    offlineDevices.remove(device.getDeviceId());
                }

                // Removing the local channel also needs the global cloud connection to be up,
                // which isCloudConnected reports only for EPP devices; otherwise both channels
                // stay.
                if (isCloudConnected(device)) {
                    com.galdarix.uhome.control.base.device.Device localDevice = findByType(
                        com.galdarix.uhome.control.local.device.LocalDevice.class, controlDeviceList);

                    if (localDevice != null) {
                        // Example: cloud channel READY, highest status READY and cloud connected
                        // clears the mark and removes the local channel; with the highest status
                        // CONNECTED instead, an earlier mark survives and the local channel stays.
                        if (!offlineDevices.containsKey(device.getDeviceId())) {
                            controlDeviceList.remove(localDevice);
                        }

                        Logger.debug("loadReduction to the local control dev status=" + localDevice.getStatus());
                    }
                }
            }
        }

        return controlDeviceList;
    }

    /**
     * True only when the device uses DEV_PROT_EPP and the device manager has a cloud user whose
     * state is CLOUD_CONNECTION_STATE_CONNECTED; every other case returns false.
     */
    protected boolean isCloudConnected(uSDKDevice device) {
        boolean retValue = false;

        if (device.getProtocolType() == DeviceProtocol.DEV_PROT_EPP) {
            CloudManager cloudManager = uSDKDeviceManager.getSingleInstance().getCloudUser();
            if (cloudManager != null) {
                retValue = cloudManager
                    .getConnectionState() == CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED;
            }
        }

        return retValue;
    }

    @Override
    public ArrayList<com.galdarix.uhome.control.base.device.Device> sortByPriority(final uSDKDevice device,
        ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList) {

        // Stays null for a null or empty list or a null device, so callers must handle a null
        // result here, unlike selectForConnect, which returns an empty list.
        ArrayList<com.galdarix.uhome.control.base.device.Device> sortedControlDeviceList = null;

        if (CollectionUtil.isEmpty(controlDeviceList)) {
            Logger.debug("sortByPriority with null control device list");
        } else if (device == null) {
            Logger.debug("sortByPriority with null device");
        } else {
            sortedControlDeviceList = new ArrayList<>(controlDeviceList);
            // A single channel needs no ordering but is still logged as the sort result.
            if (sortedControlDeviceList.size() == 1) {
                logBestList(device, "sort result", sortedControlDeviceList);
            } else {
                // Sorts a copy in descending score order: a higher score returns -1 and comes
                // first. Collections.sort is stable, so channels with equal scores keep their
                // input order.
                Collections.sort(sortedControlDeviceList, new Comparator<com.galdarix.uhome.control.base.device.Device>() {
                    @Override
                    public int compare(com.galdarix.uhome.control.base.device.Device lhs, com.galdarix.uhome.control.base.device.Device rhs) {
                        return compareByScore(lhs, rhs);
                    }

                    public int compareByScore(com.galdarix.uhome.control.base.device.Device d1, com.galdarix.uhome.control.base.device.Device d2) {
                        // Example with LocalCloudSelector: a READY local channel scores 50+2=52
                        // and a READY cloud channel 50+1=51, so local sorts first, but a CONNECTED
                        // local channel (42) loses to a READY cloud channel (51).
                        return getScore(device, d1) > getScore(device, d2) ? -1 :
                            (getScore(device, d1) == getScore(device, d2) ? 0 : 1);
                    }
                });

                logBestList(device, "sort result", sortedControlDeviceList);
            }
        }

        return sortedControlDeviceList;
    }

    /**
     * The score is the status weight plus the type weight from getWeight; a null channel scores 0.
     */
    protected int getScore(uSDKDevice device, com.galdarix.uhome.control.base.device.Device controlDevice) {
        int score = 0;

        if (controlDevice != null) {
            int w = getWeight(device, controlDevice);

            // A channel that requires READY but is not READY loses its type bonus and ranks on
            // status alone; for example, such a CONNECTING local channel scores 30 instead of 32.
            if (controlDevice.isReadyRequired() && !isReady(controlDevice)) {
                w = 0;
            }

            Integer sweight = statusWeights.get(controlDevice.getStatus());

            // A status with no entry in statusWeights adds nothing, so the score is the type
            // weight alone.
            score = sweight == null ? w : sweight + w;
        }

        return score;
    }

    /**
     * Drops the local channel only when its address type is non-zero, its address is empty and the
     * device's own status is not STATUS_UNCONNECT. An unconnected device keeps an addressless
     * local channel. The cast holds because findByType matches only the exact LocalDevice class.
     */
    protected void removeUnconnectedLocal(uSDKDevice device, ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList) {
        com.galdarix.uhome.control.local.device.LocalDevice localControlDevice = (com.galdarix.uhome.control.local.device.LocalDevice)findByType(com.galdarix.uhome.control.local.device.LocalDevice.class,
            controlDeviceList);
        if (localControlDevice != null) {
            if (localControlDevice.getAddressType() != 0) {
                if (device.getStatus() != uSDKDeviceStatusConst.STATUS_UNCONNECT
                    && TextUtils.isEmpty(localControlDevice.getAddress())) {
                    controlDeviceList.remove(localControlDevice);
                }
            }
        }
    }

    /**
     * Returns the first non-null entry whose runtime class equals classType exactly (subclasses do
     * not match), or null when nothing matches or either argument is null; null entries are
     * skipped.
     */
    protected com.galdarix.uhome.control.base.device.Device findByType(Class classType, ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList) {
        com.galdarix.uhome.control.base.device.Device retControlDevice = null;

        if (classType == null || controlDeviceList == null) {
            Logger.warn("getControlDeviceWithType with classType=" + classType + " controlDeviceList=" + controlDeviceList);
        } else {
            for (com.galdarix.uhome.control.base.device.Device controlDevice : controlDeviceList) {
                if (controlDevice != null && controlDevice.getClass().equals(classType)) {
                    retControlDevice = controlDevice;
                    break;
                }
            }
        }

        return retControlDevice;
    }

    @Override
    public void setReductionEnabled(boolean loadReductionEnabled) {
        this.reductionEnabled.set(loadReductionEnabled);
    }

    protected void reduceLocalDevice(uSDKDevice device, ArrayList<com.galdarix.uhome.control.base.device.Device> controlDeviceList) {
        if (device != null && controlDeviceList != null) {
            // Returns without removing when reductionEnabled is true, when both the local control
            // and local discovery services are running, or when the device is not EPP; only
            // otherwise is the local channel dropped.
            if (reductionEnabled.get()
                || (com.galdarix.uhome.base.service.LocalControlService.getInstance().isRunning()
                    && com.galdarix.uhome.base.service.LocalDiscoveryService.getInstance().isRunning())
                || device.getProtocolType() != DeviceProtocol.DEV_PROT_EPP) {
                return;
            }

            com.galdarix.uhome.control.base.device.Device localControlDevice = findByType(com.galdarix.uhome.control.local.device.LocalDevice.class, controlDeviceList);
            if (localControlDevice != null) {
                controlDeviceList.remove(localControlDevice);
                Logger.debug("loadReduction to the local control dev status=" + localControlDevice.getStatus());
            }
        }
    }

    /**
     * Collects first and removes afterwards, because removing inside the for-each loop would throw
     * ConcurrentModificationException; removeAll then drops every entry equal to a collected one.
     */
    protected void removeUnavailable(ArrayList<com.galdarix.uhome.control.base.device.Device> devices) {
        ArrayList<com.galdarix.uhome.control.base.device.Device> unavailables = new ArrayList<>();

        for (com.galdarix.uhome.control.base.device.Device d : devices) {
            if (d.isReadyRequired() && !isReady(d)) {
                unavailables.add(d);
            }
        }

        devices.removeAll(unavailables);
    }

    /**
     * True only when the status is STATUS_READY.
     */
    private boolean isReady(com.galdarix.uhome.control.base.device.Device d) {
        return d.getStatus() == DeviceStatus.STATUS_READY || d.getStatus() == DeviceStatus.STATUS_READY;
    }

}
