/*
 * Process-wide entry point to the smart-core SmartManager: a singleton that starts and stops the
 * core, registers and unregisters SmartDeviceInfo devices, and relays cloud events to one
 * listener. Each asynchronous call wraps the caller's IuSDKCallback in a base ErrorCallback, which
 * translates the core error and skips a null caller callback. The devices map, keyed by app id,
 * changes only inside those callbacks and only on RET_USDK_OK, so it lists devices the core has
 * accepted. setDebugMode must be called before initialize for the flag to reach the core.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SdkVersionInfo;
import com.galdarix.uhome.usdk.api.interfaces.ISmartDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SmartDeviceManager {

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NONE = 0;

    /**
     * Read only in initialize and passed by value to SmartManager.start, so a change after
     * initialize does not reach the running core.
     */
    private boolean debugMode;

    /**
     * A single relay object registered with the core: each event is logged and then forwarded to
     * the current listener, or dropped when none is set. It reads the listener field when each
     * event arrives, so a listener swap takes effect on the next event.
     */
    com.galdarix.uhome.smart.core.callback.SmartManagerCallback cloudCallback = new com.galdarix.uhome.smart.core.callback.SmartManagerCallback() {
        @Override
        public void onCloudState(int status) {
            Logger.debug("USmartDeviceManager : onCloudState " + status + " : Listener " + listener);

            if (listener != null) {
                listener.onCloudState(status);
            }
        }

        @Override
        public void onDeviceAdd(String appId) {
            Logger.debug("USmartDeviceManager : onDeviceAdd " + appId + " : Listener " + listener);

            if (listener != null) {
                listener.onDeviceAdd(appId);
            }
        }

        @Override
        public void onDeviceRemove(String appId) {
            Logger.debug("USmartDeviceManager : onDeviceRemove " + appId + " : Listener " + listener);

            if (listener != null) {
                listener.onDeviceRemove(appId);
            }
        }
    };

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; JVM
     * class initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static SmartDeviceManager instance = new SmartDeviceManager();
    }

    public static SmartDeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Maps app id to device; it is written only from the core's result callbacks and read by
     * getDevice and getDevices, and the concurrent map lets these overlap without extra locking.
     */
    private ConcurrentHashMap<String, SmartDeviceInfo> devices;
    private ISmartDeviceListener listener;

    private com.galdarix.uhome.smart.core.SmartManager smartManager;

    private SmartDeviceManager() {
        this.devices = new ConcurrentHashMap<>();
        this.smartManager = com.galdarix.uhome.smart.core.SmartManager.getInstance();
    }

    public void initialize(Context context, String appKey, String appSecret, String userId, final IuSDKCallback callback) {
        // Hand the base SDK version to the logger.
        Logger.sdkVersion = SdkVersionInfo.getInstance().getVersion();
        // debugMode is read here, which is why setDebugMode must come first; the start result is
        // logged along with the base SDK version and release date before the caller hears of it.
        smartManager.start(context, appKey, appSecret, userId,
                debugMode, 5, new com.galdarix.uhome.base.api.ErrorCallback() {
                    @Override
                    public void onCallback(ErrorConst errorConst) {
                        Logger.debug("SmartDevice start callback <%d>,Version is <%s>,ReleaseData is <%s>",
                                errorConst.getErrorId(), SdkVersionInfo.getInstance().getVersion(),
                                SdkVersionInfo.getInstance().getReleaseDate());

                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                        }
                    }
                });
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
    
    public void uninitialize(final IuSDKCallback callback) {
        smartManager.stop(new com.galdarix.uhome.base.api.ErrorCallback() {
            @Override
            public void onCallback(ErrorConst errorConst) {
                // The cached devices are cleared only on a successful stop; on failure they stay
                // listed.
                if (errorConst == ErrorConst.RET_USDK_OK) {
                    devices.clear();
                }

                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    public void registerDevice(final SmartDeviceInfo device, final IuSDKCallback callback) {
        // The core receives a new DaoSession2 built by toSmartDevice, not the session inside the
        // SmartDeviceInfo; only on success is the info stored under its app id, replacing any
        // earlier entry with that id.
        smartManager.addDevice(toSmartDevice(device), new com.galdarix.uhome.base.api.ErrorCallback() {
            @Override
            public void onCallback(ErrorConst errorConst) {
                if (errorConst == ErrorConst.RET_USDK_OK) {
                    devices.put(device.getAppId(), device);
                }

                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    public void unregisterDevice(final String appId, final IuSDKCallback callback) {
        smartManager.removeDevice(appId, new com.galdarix.uhome.base.api.ErrorCallback() {
            @Override
            public void onCallback(ErrorConst errorConst) {
                // On failure the entry stays, so the map keeps matching what the core still holds.
                if (errorConst == ErrorConst.RET_USDK_OK) {
                    devices.remove(appId);
                }

                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    public String getSdkVersion() {
        return smartManager.getVersion();
    }

    public int getCloudState() {
        return smartManager.getCloudState();
    }

    /**
     * Synchronized so the listener field and the relay registration change together. Null
     * unregisters the relay and clears the listener; a different non-null listener replaces the
     * old one and registers the relay again; passing the current listener again does nothing.
     */
    public synchronized void setListener(ISmartDeviceListener listener) {
        if (listener == null) {
            smartManager.unregisterCallback(cloudCallback);
            this.listener = null;
        } else if (listener != this.listener) {
            this.listener = listener;
            smartManager.registerCallback(cloudCallback);
        }
    }

    public ISmartDeviceListener getListener() {
        return listener;
    }

    /** The prefix the smart SDK puts before a device's id to make its IoT id. */
    public String getDevicePrefix() {
        return smartManager.getDevicePrefix();
    }

    public SmartDeviceInfo getDevice(String appId) {
        return this.devices.get(appId);
    }

    public ArrayList<SmartDeviceInfo> getDevices() {
        // Returns a snapshot copy, so later registrations and removals do not change the returned
        // list.
        return new ArrayList<>(this.devices.values());
    }

    public uSDKState getState() {
        // The core state is bridged by its enum constant name, which uSDKState.getInstance looks
        // up.
        return uSDKState.getInstance(smartManager.getState().name());
    }

    /**
     * Copies the credentials and the adapter from getCallback into a new session; if the info
     * never received a non-null listener, the new session gets a null callback.
     */
    private com.galdarix.uhome.smart.core.DaoSession2 toSmartDevice(SmartDeviceInfo device) {
        com.galdarix.uhome.smart.core.DaoSession2 smartDevice = new com.galdarix.uhome.smart.core.DaoSession2(
                device.getAppId(), device.getAppSecret(), device.getUserId(),
                device.getToken(), device.getRegion());

        smartDevice.setCallback(device.getCallback());

        return smartDevice;
    }

}
