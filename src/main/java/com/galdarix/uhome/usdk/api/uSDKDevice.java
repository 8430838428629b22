/*
 * Wraps up to three transport handles (a local, a cloud and a Noumenon device) behind one public
 * device object, elects one of them as the active control device, and relays that handle's status,
 * attribute, alarm and sub-device events to SdkListenerDispatcher. Update paths such as
 * updateControlDevice, the handle listeners and network-state changes create, merge or drop
 * handles; electControlDevice then asks the manager's control selector to rank them, and
 * setControlDevice swaps listeners, net type and notifications. refreshConnection connects or
 * disconnects each handle according to the selector's choice and the shared care flag, which
 * connect and disconnect set. Public read, write, operation and bind-info calls check that the SDK
 * is started and that the control device has a uplus id, then delegate to the control device and
 * translate its error codes. Sub-devices are themselves uSDKDevice objects, keyed by sub id in
 * per-transport maps, and they inherit the parent's net type.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.library.param.ParamBuilder;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.ThreadHelper;
import com.galdarix.library.common.thread.TimeoutRunner;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter2;
import com.galdarix.uhome.base.annotation.Flagged;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SystemListener;
import com.galdarix.uhome.base.api.SystemManager;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.control.base.device.AuthStateCallback;
import com.galdarix.uhome.control.base.device.BindCallback;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceAlarmItem;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceListener;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.device.DeviceNetQuality;

import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.info.SubDeviceInfo;
import com.galdarix.uhome.control.base.service.DeviceControlManager;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;
import com.galdarix.uhome.control.cloud.connection.CloudManager;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.service.LocalService;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.search.model.UhomeDevice;
import com.galdarix.uhome.search.core.SearchManager;
import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.report.TraceManager;
import com.galdarix.uhome.trace.report.TraceReporter;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceNetQualityCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKReadAttributeCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class uSDKDevice extends uSDKDeviceInfo {
    private static final long serialVersionUID = -7919399627544268516L;
    /**
     * When this is non-zero, the care flag is set and a control device exists, electControlDevice
     * only disconnects every handle instead of re-electing. It is reset to 0 when a fresh local
     * handle is built and whenever a new control device is installed.
     */
    private int mOffLineReason;
    /**
     * Written by setToken even when no local handle exists, and later passed to the control device
     * by getDeviceNetQuality.
     */
    private String mToken;
    private DeviceDelListener mDeviceDelListener;
    /**
     * Derived from the runtime class of the control device in refreshNetType, or copied from the
     * parent for sub-devices. It also picks which sub-device map getSubDevMap returns and whether
     * handles dropped by the make* methods are destroyed.
     */
    private uSDKDeviceNetTypeConst mNetTypeConst;
    /**
     * Starts as the standard protocol. Changing it through setProtocolType forces a new election.
     */
    private DeviceProtocol mProtocolType;
    private IuSDKDeviceListener deviceListener;
    /**
     * Set to false by connect and disconnect and to true by connectNeedProperties. It is passed to
     * every handle connect call and decides which status getHighestStatus treats as fully
     * connected.
     */
    private AtomicBoolean mNeedProperty;
    /**
     * Care flag: true after connect or connectNeedProperties, false after disconnect. setCare
     * never changes it on sub-devices, so for them it stays false. It decides whether
     * refreshConnection connects or disconnects handles and how careIntoStatus maps statuses.
     */
    private AtomicBoolean mIsCare;
    /**
     * Non-null only for sub-devices built by refreshSubDeviceMap; refreshNetType then copies the
     * parent's net type instead of deriving one.
     */
    private uSDKDevice mMainDevice;
    /**
     * Sub-device wrappers keyed by the decimal string of the sub id, one map per transport. Each
     * map is created lazily the first time its handle reports a sub-device list.
     */
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapCloud;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapLocal;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapNoumenon;
    /**
     * The handle that public calls delegate to and whose status is reported. It carries
     * mControlDeviceListener, and the other handles carry mGrabControlListener.
     */
    private Device mControlDevice;
    /**
     * Last status passed to the dispatcher, already mapped by careIntoStatus. getStatus returns
     * this value rather than the live handle status.
     */
    private DeviceStatus mDeviceStatus;
    private CloudDevice mCloudDevice;
    private LocalDevice mLocalDevice;
    private NoumenonDevice mNoumenonDevice;
    /**
     * Listener placed on the non-control handles. They only trigger re-election or connection
     * refresh, and their attributes and alarms are ignored.
     */
    private DeviceListener mGrabControlListener;
    private DeviceListener mControlDeviceListener;
    private SystemListener mSystemListener;
    /**
     * Version and software-type strings taken from search results; every getter returns an empty
     * string when its key is absent.
     */
    private ConcurrentHashMap<String, String> mBaseInfoMap;
    /**
     * Cached attribute values merged by mergeInAttrMap so that only changed values are reported.
     * It is cleared when the control device goes offline.
     */
    private ConcurrentHashMap<String, DeviceAttr> mAttrMap;
    /**
     * These three fields are set only by the bind-info constructor and are read by
     * tryGetDeviceBindINfo when no control device exists.
     */
    private String mBindInfoDeviceId;
    private String mBindInfoIp;
    private int mBindInfoPort;

    private String mAuthInvalidDeviceId; //未绑定的设备，此变量会单独缓存下来

    /**
     * Listeners must exist before pushControlDevice because election attaches them to the handles.
     * mControlDevice must be non-null after pushControlDevice, since the next two lines read ids
     * from it, so the given device has to be accepted by the election or adopted as a sub handle.
     */
    protected uSDKDevice(uSDKDevice mainDevice, final Device device) {
        super();
        mNeedProperty = new AtomicBoolean(false);
        mIsCare = new AtomicBoolean(false);
        mAttrMap = new ConcurrentHashMap<>();
        mDeviceStatus = DeviceStatus.STATUS_UNCONNECT;
        initControlDeviceListener();
        mProtocolType = DeviceProtocol.DEV_PROT_STD;
        // A main device runs a full election over its single handle, while a sub-device handle is
        // adopted directly; see pushControlDevice.
        pushControlDevice(device);
        setUplusId(mControlDevice.getUplusId());
        setDeviceId(mControlDevice.getDeviceId());
        if (mainDevice != null) {
            this.mMainDevice = mainDevice;
            // The net type is copied at creation, and refreshNetType keeps following the parent
            // afterwards.
            setNetTypeConst(mainDevice.mNetTypeConst);
        }
        init();
    }

    public uSDKDevice(String authInvalidDeviceId) {
        //调用父类，需要唯一的方法。
        super(authInvalidDeviceId, null, false);
        // Only the id is stored and mControlDevice stays null, so authToDeviceInvalid takes its
        // null-control branch and sends this id to the control manager.
        mAuthInvalidDeviceId = authInvalidDeviceId;
    }



    private uSDKDevice(String uplusId, String devId, boolean online) {
        // Used only by newRemoteDeviceInstance. No handle, listener or attribute cache is set up;
        // only the base-info map is created, so its string getters work.
        super(uplusId, devId, online);
        mBaseInfoMap = new ConcurrentHashMap<>();
    }

    protected uSDKDevice(Device device) {
        this(null, device);
    }

    private void init() {
        // Runs after the control device is in place, because refreshBaseInfoMap looks up search
        // info by the control device's id.
        mOffLineReason = 0;
        if (mBaseInfoMap == null) {
            mBaseInfoMap = new ConcurrentHashMap<>();
        }
        refreshBaseInfoMap();
        registerSystemListener();
    }

    private void registerSystemListener() {
        // The listener is created once and reused, so a second registration passes the same
        // instance to SystemManager. Both Wi-Fi and mobile changes re-sync handle connections on
        // ThreadHelper instead of inside the callback.
        if (mSystemListener == null) {
            mSystemListener = new SystemListener() {
                @Override
                public void onWifiStateChanged(boolean isWifiAvailable) {
                    ThreadHelper.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                        }
                    });
                }

                @Override
                public void onMobileStateChanged(boolean isMobileAvailable) {
                    ThreadHelper.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                        }
                    });
                }
            };
        }
        SystemManager.getInstance().registerListener(mSystemListener);
    }

    private void unRegisterSystemListener() {
        // Reached from destroy. A null listener means registerSystemListener never ran, as with
        // the constructors that skip init, so there is nothing to remove.
        if (mSystemListener == null) {
            Logger.error("unRegisterSystemListener with a null SystemListener object");
            return;
        }
        SystemManager.getInstance().unregisterListener(mSystemListener);
    }

    private void initControlDeviceListener() {
        // Two listeners split the work. The grab listener on backup handles only reacts to status
        // so that a better transport can take over, and the control listener on the active handle
        // drives everything the app sees.
        mGrabControlListener = new DeviceListener() {
            @Override
            public void onStatusChange(DeviceStatus status, int errorNo) {
                // Sub-devices take no part in election, so events from their non-control handles
                // are dropped.
                if (isSubDevice()) {
                    return;
                }

                // A backup handle that reaches connected or ready may now outrank the current
                // control device under the selector's priority, so the election is rerun.
                if (status == DeviceStatus.STATUS_CONNECTED || status == DeviceStatus.STATUS_READY) {
                    electControlDevice();
                }

                // A backup going offline may allow the local handle to be dropped if search no
                // longer sees it, and the remaining handles are re-synced.
                if (status == DeviceStatus.STATUS_OFFLINE) {
                    uSDKDevice.this.checkDelLocal();
                    refreshConnection();
                }
            }

            @Override
            public void onAttributeChange(HashMap<String, DeviceAttr> deviceAttrHashMap) {

            }

            @Override
            public void onAlarmChange(List<DeviceAlarmItem> deviceAlarmItems) {

            }

            @Override
            public void onSubDeviceChange(List<Device> devices) {
                // Sub-device maps are refreshed from every handle, but only the control listener
                // publishes the changed list to the app.
                refreshSubDeviceMap();
            }
        };

        mControlDeviceListener = new DeviceListener() {
            @Override
            public void onStatusChange(DeviceStatus status, int errorNo) {
                // For a sub-device the handle status is reported as-is, after care mapping, with
                // no election.
                if (isSubDevice()) {
                    notifyStatusChange(status, errorNo);
                    return;
                }

                // On ready, the full attribute set is merged and only changed values are reported.
                // Clearing the cache on offline makes the next ready report every attribute again.
                if (status == DeviceStatus.STATUS_READY) {
                    notifyAttributeChange(mControlDevice.getAttributes());
                } else if (status == DeviceStatus.STATUS_OFFLINE) {
                    // just clear the data cache
                    mAttrMap.clear();
                }

                // elect non care control device.
                if (status == DeviceStatus.STATUS_UNCONNECT
                        || status == DeviceStatus.STATUS_OFFLINE
                        || status == DeviceStatus.STATUS_CONNECTING) {
                    // When the control handle drops, the local handle may be removed and another
                    // transport elected, which can replace mControlDevice before the lines below.
                    checkDelLocal();
                    electControlDevice();
                }

                // getHighestStatus is ready when properties were requested and connected
                // otherwise. Reaching it, or going offline, re-syncs which handles should stay
                // connected.
                if (status == getHighestStatus()) {
                    refreshConnection();
                }
                if (status == DeviceStatus.STATUS_OFFLINE) {
                    refreshConnection();
                }
                // The status is read again because the election above may have swapped the handle.
                // For example, local goes offline, a connected cloud handle is elected, and the
                // cloud status is what gets reported.
                DeviceStatus finalStatus = mControlDevice.getStatus();
                if (mDeviceStatus != finalStatus) {
                    notifyStatusChange(finalStatus, errorNo);
                }
            }

            @Override
            public void onAttributeChange(HashMap<String, DeviceAttr> deviceAttrHashMap) {
                notifyAttributeChange(deviceAttrHashMap);
            }

            @Override
            public void onAlarmChange(List<DeviceAlarmItem> deviceAlarmItems) {
                notifyAlarmChange(deviceAlarmItems);
            }

            @Override
            public void onSubDeviceChange(List<Device> devices) {
                refreshSubDeviceMap();
                SdkListenerDispatcher.getInstance()
                        .notifySubDeviceListChange(uSDKDevice.this, getSubDeviceList());
            }
        };
    }

    @Override
    protected void setUplusId(String uplusId) {
        // The uplus id is pushed into every existing handle so that all transports address the
        // same device.
        super.setUplusId(uplusId);
        if (mLocalDevice != null) {
            mLocalDevice.setUplusId(uplusId);
        }

        if (mCloudDevice != null) {
            mCloudDevice.setUplusId(uplusId);
        }

        if (mNoumenonDevice != null) {
            mNoumenonDevice.setUplusId(uplusId);
        }
    }

    private void setIp(String ip) {
        // These four setters are no-ops without a local handle. doMergeCase uses them to patch a
        // live handle in place instead of rebuilding it.
        if (mLocalDevice != null) {
            mLocalDevice.setIp(ip);
        }
    }

    private void setPort(int port) {
        if (mLocalDevice != null) {
            mLocalDevice.setPort(port);
        }
    }

    private void setSecurityVer(int ver) {
        if (mLocalDevice != null) {
            mLocalDevice.setSecurityVersion(ver);
        }
    }

    private void setReadyToBind(boolean readToBind) {
        if (mLocalDevice != null) {
            mLocalDevice.setReadyToBind(readToBind);
        }
    }

    private void distributeControlDevice(Device device) {
        // A null handle is logged and ignored, so no slot changes.
        if (device == null) {
            Logger.error("distribute a null control device");
            return;
        }
        // The handle is stored in the slot matching its runtime class and replaces any previous
        // handle of that type without destroying it. A handle of another class only updates the
        // device id.
        setDeviceId(device.getDeviceId());
        if (device instanceof LocalDevice) {
            mLocalDevice = (LocalDevice) device;
        } else if (device instanceof CloudDevice) {
            mCloudDevice = (CloudDevice) device;
        } else if (device instanceof NoumenonDevice) {
            mNoumenonDevice = (NoumenonDevice) device;
        }
    }

    private void pushControlDevice(Device absDev) {
        // Main devices always re-elect, and a null handle is routed there too. A sub-device handle
        // is adopted only if it differs by equals; its status is copied silently and the control
        // listener attached.
        distributeControlDevice(absDev);
        if (absDev == null || !absDev.isSubDevice()) {
            electControlDevice();
        } else {
            if (mControlDevice == null || !mControlDevice.equals(absDev)) {
                mControlDevice = absDev;
                mDeviceStatus = mControlDevice.getStatus();
                mControlDevice.setListener(mControlDeviceListener);
                refreshNetType();
            }
        }
    }

    private boolean checkDelLocal() {
        boolean ret = false;
        // The local handle is dropped only if it is offline, unconnected or not cared for, and
        // search no longer lists the device. While the net type is local the handle is cleared but
        // not destroyed here. Returns true when it was dropped, after re-electing without it.
        if (mLocalDevice != null
                && (mLocalDevice.getStatus() == DeviceStatus.STATUS_OFFLINE
                    || mLocalDevice.getStatus() == DeviceStatus.STATUS_UNCONNECT
                    || !mIsCare.get())
                && SearchManager.getInstance().getSearchInfo(getDeviceId()) == null) {

            Logger.info("makeLocalDevice <%s> to null", getDeviceId());
            if (getNetType() != uSDKDeviceNetTypeConst.NET_LOCAL) {
                mLocalDevice.destroy();
            }
            mLocalDevice = null;
            electControlDevice();
            ret = true;
        }

        return ret;
    }

    private void makeLocalDevice(DeviceConfig deviceConfig) {
        // A null config means the local transport vanished. An existing handle is patched by
        // doMergeCase; otherwise a new handle is built from every config field.
        if (deviceConfig == null) {
            checkDelLocal();
        } else if (doMergeCase(mLocalDevice, deviceConfig)) {
            Logger.info("makeLocalDevice<%s> device del merge situation", getDeviceId());
        } else {
            mLocalDevice = new LocalDevice(SdkRuntime.getInstance().getContext(), getDeviceId(),
                    getUplusId(),
                    deviceConfig.ip,
                    deviceConfig.port,
                    deviceConfig.token,
                    deviceConfig.protocolType);
            mLocalDevice.setBindMode(deviceConfig.bindMode);
            mLocalDevice.setSecurityVersion(deviceConfig.securityVersion);
            mLocalDevice.setBusy(deviceConfig.busy);
            mLocalDevice.setReadyToBind(deviceConfig.readyToBind);
            // The new handle gets the grab listener unless its class matches the control device;
            // the following election may then promote it.
            setControlDeviceListener();

            // A fresh local handle clears any recorded offline reason, so
            // isSpecialLocalOfflineCase no longer blocks election.
            setOffLineReason(0);
        }
    }

    private void makeCloudDevice(DeviceConfig deviceConfig) {
        // A dropped cloud handle is destroyed only when the net type is not remote; either way the
        // slot is cleared.
        if (deviceConfig == null) {
            Logger.info("makeCloudDevice<%s> to null", getDeviceId());
            if (mCloudDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_REMOTE) {
                    mCloudDevice.destroy();
                }
                mCloudDevice = null;
            }
        } else if (doMergeCase(mCloudDevice, deviceConfig)) {
            Logger.info("makeCloudDevice<%s> device del merge situation", getDeviceId());
        } else {
            CloudManager cloudManager
                    = uSDKDeviceManager.getSingleInstance().getCloudUser();
            // Without a logged-in cloud user the slot is left unchanged and only an error is
            // logged.
            if (cloudManager == null) {
                Logger.error("updateControlDevice create cloud device with null user");
            } else {
                mCloudDevice = cloudManager.createDevice(getDeviceId(), getUplusId());
                setControlDeviceListener();
            }
        }
    }

    private void makeNoumenonDevice(DeviceConfig deviceConfig) {
        // Same null and merge handling as the other transports. A new handle gets only a security
        // version and no listener here; listeners are attached when setControlDeviceListener next
        // runs.
        if (deviceConfig == null) {
            Logger.info("makeNoumenonDevice<%s> to null", getDeviceId());
            if (mNoumenonDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_NOUMENON) {
                    mNoumenonDevice.destroy();
                }
                mNoumenonDevice = null;
            }
        } else if (doMergeCase(mNoumenonDevice, deviceConfig)) {
            Logger.info("makeNoumenonDevice<%s> device del merge situation", getDeviceId());
        } else {
            mNoumenonDevice = new NoumenonDevice(getDeviceId(), getUplusId());
            mNoumenonDevice.setSecurityVersion(deviceConfig.securityVersion);
        }
    }

    protected void updateControlDevice(DeviceConfig deviceConfig, uSDKDeviceNetTypeConst netType) {
        // netType must be non-null because it is logged first. Only the three listed types touch a
        // slot, and every call ends with an election.
        Logger.info("updateControlDevice<%s> net type<%s>", getDeviceId(), netType.getValue());
        switch (netType) {
            case NET_LOCAL: {
                makeLocalDevice(deviceConfig);
            }
            break;
            case NET_REMOTE: {
                makeCloudDevice(deviceConfig);
            }
            break;
            case NET_NOUMENON: {
                makeNoumenonDevice(deviceConfig);
            }
            break;
        }
        electControlDevice();
    }

    protected void onCloudStateChange() {
        // Sub-devices follow their parent and never elect on cloud changes.
        if (isSubDevice()) {
            return;
        }
        electControlDevice();
    }

    private boolean isSpecialLocalOfflineCase() {
        // True only with a control device, a non-zero offline reason and the care flag set;
        // electControlDevice then disconnects handles instead of re-electing.
        return mControlDevice != null && getOffLineReason() != 0 && mIsCare.get();
    }

    private void electControlDevice() {
        // In the special offline case every handle is disconnected and the current control device
        // is kept.
        if (isSpecialLocalOfflineCase()) {
            Logger.info("electControlDevice<%s> local offline reason = %d",
                    getDeviceId(), getOffLineReason());
            keepConnectionAll();
            return;
        }
        // Connections are synced before ranking so that the selector sees up-to-date connection
        // states.
        refreshConnection();
        ArrayList<Device> devices = uSDKDeviceManager.getSingleInstance().getControlSelector()
                .sortByPriority(this, getRealDeviceList());
        // With no handle left, a cared device disconnects its current control device but stays
        // listed. An uncared device destroys itself and is reported as removed.
        if (CollectionUtil.isEmpty(devices)) {
            if (mIsCare.get()) {
                // No available device, but the caller wants to keep the connection of mControlDevice.
                keepConnection(mControlDevice);
            } else {
                destroy();
                notifyDel();
            }

            return;
        }
        // The selector returns handles best first, and setControlDevice ignores the call when this
        // is already the control device.
        Device device = devices.get(0);
        setControlDevice(device);
    }

    private boolean doMergeCase(Device exist, DeviceConfig deviceConfig) {
        // Returns true when a handle already exists and was patched in place, so the caller must
        // not build a new one. Returns false only for a null handle.
        boolean bMerge = true;
        if (exist == null) {
            bMerge = false;
        } else {
            boolean bChange = false;
            // Null-safe comparison: null versus null counts as equal, and null versus a value
            // counts as a change.
            if (exist.getUplusId() != null
                    ? !exist.getUplusId().equals(deviceConfig.uplusId)
                    : deviceConfig.uplusId != null) {
                // The new id is pushed to all handles. When cared, the cloud handle is
                // disconnected and its callback calls refreshConnection, which reconnects it with
                // the new id.
                setUplusId(deviceConfig.uplusId);
                if (mIsCare.get()) {
                    if (mCloudDevice != null) {
                        mCloudDevice.disconnect(new ErrorCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst) {
                                refreshConnection();
                            }
                        });
                    }
                }
                bChange = true;
            }

            // Address, port, security version and bind readiness are compared only for local
            // handles, and each difference is written straight into the handle.
            if (exist instanceof LocalDevice) {
                if (exist.getIp() != null
                        ? !exist.getIp().equals(deviceConfig.ip)
                        : deviceConfig.ip != null) {
                    setIp(deviceConfig.ip);
                    bChange = true;
                }

                if (exist.getPort() != deviceConfig.port) {
                    setPort(deviceConfig.port);
                    bChange = true;
                }

                if (exist.getSecurityVersion() != deviceConfig.securityVersion) {
                    setSecurityVer(deviceConfig.securityVersion);
                    bChange = true;
                }

                if (exist.isReadyToBind() != deviceConfig.readyToBind) {
                    setReadyToBind(deviceConfig.readyToBind);
                    bChange = true;
                }

                LocalDevice localDevice = (LocalDevice) exist;

                // Token and protocol changes are applied without setting bChange, so they trigger
                // no base-info notice and no local reconnect here; setToken refreshes connections
                // itself.
                if (localDevice.getToken() != null
                        ? !localDevice.getToken().equals(deviceConfig.token)
                        : deviceConfig.token != null) {
                    setToken(deviceConfig.token);
                }

                if (localDevice.getProtocolType() != null
                        ? localDevice.getProtocolType() != deviceConfig.protocolType
                        : deviceConfig.protocolType != null) {
                    setDevProtocolType(deviceConfig.protocolType);
                }

                // A busy flip re-syncs connections and publishes base info right away if the local
                // handle is the control device, independent of bChange.
                if (localDevice.isBusy() != deviceConfig.busy) {
                    setBusy(deviceConfig.busy);
                    refreshConnection();
                    if (exist == mControlDevice) {
                        notifyBaseInfoChange();
                    }
                }
            }

            // A changed control handle is reported as a base-info change. When cared, the local
            // handle is disconnected and its callback calls refreshConnection, so it reconnects
            // with the patched address.
            if (bChange) {
                if (exist == mControlDevice) {
                    notifyBaseInfoChange();
                }
                if (mIsCare.get()) {
                    if (mLocalDevice != null) {
                        mLocalDevice.disconnect(new ErrorCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst) {
                                refreshConnection();
                            }
                        });
                    }
                }
            }
        }

        return bMerge;
    }

    private int getStatusChangeErrorNo(int errorNo) {
        // Only success codes are rewritten. Example: errorNo is OK, the busy local handle is the
        // control device and the cached status is offline, so the busy error id is returned
        // instead.
        int ret = errorNo;
        if (errorNo == ErrorConst.RET_USDK_OK.getErrorId()) {
            if (mLocalDevice != null && mLocalDevice.isBusy()) {
                if (mLocalDevice == mControlDevice) {
                    if (mDeviceStatus == DeviceStatus.STATUS_OFFLINE) {
                        ret = uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY.getErrorId();
                    }
                }
            }
        }
        return ret;
    }

    private DeviceStatus careIntoStatus(DeviceStatus status) {
        // The cached status is reported differently by intent. Cared devices report unconnect as
        // offline, uncared ones report offline as unconnect; for example, after disconnect an
        // offline handle appears as unconnect.
        if (mIsCare.get()) {
            if (status == DeviceStatus.STATUS_UNCONNECT) {
                status = DeviceStatus.STATUS_OFFLINE;
            }
        } else {
            if (status == DeviceStatus.STATUS_OFFLINE) {
                status = DeviceStatus.STATUS_UNCONNECT;
            }
        }
        return status;
    }

    private void keepConnection(Device absControlDevice) {
        // Despite its name this disconnects a connected handle; the outcome is only logged. A null
        // or already disconnected handle is left alone.
        if (absControlDevice != null) {
            if (absControlDevice.isConnected()) {
                absControlDevice.disconnect(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst e) {
                        String info =
                                String.format("self disConnect keepConnection device<%s> return %d",
                                        getDeviceId(), e.getErrorId());
                        if (e != ErrorConst.RET_USDK_OK) {
                            Logger.error(info);
                        } else {
                            Logger.info(info);
                        }
                    }
                });
            }
        }
    }

    private void keepConnectionAll() {
        // getRealDeviceList already contains the control device, so the final call repeats it for
        // the same handle.
        ArrayList<Device> deviceList = getRealDeviceList();
        for (Device device : deviceList) {
            keepConnection(device);
        }
        keepConnection(mControlDevice);
    }

    /**
     * @return success is true.
     */
    private boolean connectControlDevice(final ErrorCallback callback) {
        // Returns true when a connect was issued or the busy path was taken, and the caller then
        // re-syncs connections. Every false return still answers the callback, posted through
        // ThreadHelper.
        boolean ret = false;

        //check init
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return ret;
        }

        if (mControlDevice == null) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: ControlDevice is null", getDeviceId());

                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        final String uplusId = mControlDevice.getUplusId();
        // An empty or null uplus id on the control device is treated as unsupported, the same as a
        // missing control device.
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: ControlDevice is null", getDeviceId());

                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        if (mControlDevice.isSubDevice()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: Device is SubDevice", getDeviceId());

                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        // A busy device is not connected. The callback gets success, followed by an offline status
        // carrying the busy error.
        if (!mControlDevice.isBusy()) {
            ArrayList<Device> devices = getRealDeviceList();
            boolean allNull = true;
            // getRealDeviceList adds only non-null handles, so allNull is true exactly when no
            // handle exists.
            for (Device device : devices) {
                if (device != null) {
                    allNull = false;
                    break;
                }
            }

            if (allNull) {
                Logger.debug("try connect a dead device<%s> so return", getDeviceId());
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                        }
                    }
                });
                return ret;
            }
            Logger.debug("connect device<%s> with needProperty = <%s>",
                    getDeviceId(), mNeedProperty.get());
            mControlDevice.connect(mNeedProperty.get(), callback);
            ret = true;
        } else {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    }
                    notifyStatusChange(DeviceStatus.STATUS_OFFLINE,
                            uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY.getErrorId());
                }
            });
            ret = true;
        }

        return ret;
    }

    private boolean disConnectControlDevice(final ErrorCallback errorCallback) {
        // Uses the same guards as connectControlDevice but has no busy check. It returns true only
        // after disconnect was actually called on the control device.
        boolean ret = false;
        //check init
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        errorCallback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return ret;

        }
        if (mControlDevice == null) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error:ControlDevice is null",
                            getDeviceId());


                    if (errorCallback != null) {
                        errorCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error: ControlDevice is null",
                            getDeviceId());


                    if (errorCallback != null) {
                        errorCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        if (mControlDevice.isSubDevice()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error: Device is SubDevice", getDeviceId());

                    if (errorCallback != null) {
                        errorCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });

            return ret;
        }

        Logger.debug("disconnect device<%s>", this.getDeviceId());
        mControlDevice.disconnect(errorCallback);
        ret = true;
        return ret;
    }

    private void setControlDevice(Device device) {
        // A null handle is refused with a log entry, leaving the current control device in place.
        if (device == null) {
            Logger.error("setControlDevice<%s> with a null object!! ", getDeviceId());
            return;
        }
        Device oldControlDev;
        if (mControlDevice != null && mControlDevice.equals(device)) {
            Logger.info("setControlDevice<%s> device no change so return", getDeviceId());
            return;
        }
        // The old sub-device list and alarms are captured before the switch so notifyDeviceChange
        // can compare them with the new handle's data.
        ArrayList<uSDKDevice> subDeviceList = getSubDeviceList();
        ArrayList<DeviceAlarmItem> alarmItems = null;
        oldControlDev = mControlDevice;
        mControlDevice = device;
        if (oldControlDev != null) {
            // An old handle of a different class is destroyed only if no remaining handle shares
            // its class. A same-class replacement is left to its owner.
            if (!oldControlDev.getClass().equals(mControlDevice.getClass())) {
                if (isDeadControlDevice(oldControlDev)) {
                    oldControlDev.destroy();
                }
            }
            alarmItems = oldControlDev.getAlarms();
        }

        Logger.info("setControlDevice<%s> success", getDeviceId());
        setOffLineReason(0);

        // The order matters: connections first, then listeners, then the net type, which
        // getSubDevMap reads, then the sub-device maps, and finally the notifications comparing
        // old and new.
        refreshConnection();
        setControlDeviceListener();
        refreshNetType();
        // A base-info change is published only when an earlier control device was replaced, not on
        // the first assignment.
        if (oldControlDev != null) {
            notifyBaseInfoChange();
        }
        refreshSubDeviceMap();
        if (notifyDeviceChange(mControlDevice, subDeviceList, alarmItems)) {
            Logger.info("setControlDevice<%s> notifyDeviceChange ok", getDeviceId());
        }
    }

    private boolean notifyDeviceChange(Device device, ArrayList<uSDKDevice> subDeviceList, ArrayList<DeviceAlarmItem> deviceAlarmItems) {
        // Returns true if anything was reported. Status is posted with error 0 when it differs
        // from the cache. The sub-device list is published whenever it is non-empty or has just
        // become empty. Alarms are published only on an empty-to-non-empty transition, and
        // attributes are merged into the cache.
        boolean ret = false;
        if (device == null) {
            return ret;
        }

        final DeviceStatus status = device.getStatus();
        if (mDeviceStatus != status) {
            ret = true;
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    notifyStatusChange(status, 0);
                    Logger.info("notifyDeviceChange<%s> status change", getDeviceId());
                }
            });
        }

        ArrayList<uSDKDevice> subDeviceListChange = getSubDeviceList();
        if ((subDeviceListChange != null && !subDeviceListChange.isEmpty())
                || (CollectionUtil.isEmpty(subDeviceListChange) && !CollectionUtil.isEmpty(subDeviceList))) {
            SdkListenerDispatcher.getInstance()
                    .notifySubDeviceListChange(this, getSubDeviceList());
            Logger.info("notifyDeviceChange<%s> subDevList change", getDeviceId());
            ret = true;
        }

        if (needAlarmNotify(deviceAlarmItems, device.getAlarms())) {
            notifyAlarmChange(device.getAlarms());
            Logger.info("notifyDeviceChange<%s> alarm change", getDeviceId());
            ret = true;
        }

        if (notifyAttributeChange(device.getAttributes())) {
            Logger.info("notifyDeviceChange<%s> attr change", getDeviceId());
            ret = true;
        }

        return ret;
    }

    private boolean needAlarmNotify(List<DeviceAlarmItem> oldList, List<DeviceAlarmItem> newList) {
        // Example: old list empty and new list with two alarms gives true; old list with one alarm
        // and new list with three gives false.
        return CollectionUtil.isEmpty(oldList) && !CollectionUtil.isEmpty(newList);
    }

    private boolean isDeadControlDevice(Device device) {
        // A handle is dead when no current handle has its class. Example: an old local handle
        // while only a cloud handle remains gives true.
        boolean bIsDead = false;
        if (device == null) {
            Logger.debug("try to check is dead to a null abs device");
        } else {
            bIsDead = true;
            for (Device nextDevice : getRealDeviceList()) {
                if (nextDevice != null) {
                    bIsDead = nextDevice.getClass().equals(device.getClass()) ? false : bIsDead;
                }
            }

            if (bIsDead) {
                Logger.debug("device<%s> is dead device type %s", getDeviceId(), device.getClass());
            }
        }
        return bIsDead;
    }

    private void refreshConnection() {
        // With no handles there is nothing to sync.
        ArrayList<Device> realDevices = getRealDeviceList();
        if (CollectionUtil.isEmpty(realDevices)) {
            return;
        }
        // The selector decides which handles should stay connected given the current control
        // device; a null answer is treated as an empty list.
        ArrayList<Device> connectedList = uSDKDeviceManager.getSingleInstance()
                .getControlSelector()
                .selectForConnect(this, realDevices, mControlDevice);
        if (connectedList == null) {
            connectedList = new ArrayList<>();
        }

        final ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error("refreshConnection<%s> self connect control device fail !! error id "
                            + errorConst.getErrorId(), getDeviceId());
                } else {
                    Logger.info("refreshConnection<%s> self connect control device success", getDeviceId());
                }
            }
        };

        final ErrorCallback disConnectCallback = new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error("refreshConnection<%s> self disconnect control device fail !! error id "
                            + errorConst.getErrorId(), getDeviceId());
                } else {
                    Logger.info("refreshConnection<%s> self disconnect control device success", getDeviceId());
                }
            }
        };
        // Selected handles connect when cared and disconnect when not cared. Every unselected
        // handle is disconnected if connected. Example: with care off, all connected handles get
        // disconnected.
        for (Device nextDevice : realDevices) {
            if (connectedList.contains(nextDevice)) {
                if (!nextDevice.isConnected() && mIsCare.get()) {
                    nextDevice.connect(mNeedProperty.get(), callback);
                } else if (nextDevice.isConnected() && !mIsCare.get()) {
                    nextDevice.disconnect(disConnectCallback);
                }
            } else {
                if (nextDevice.isConnected()) {
                    nextDevice.disconnect(disConnectCallback);
                }
            }
        }
    }

    private void refreshNetType() {
        // Without a control device the previous net type is kept.
        if (mControlDevice == null) {
            return;
        }

        // Sub-devices always take the parent's current net type.
        if (mMainDevice != null) {
            mNetTypeConst = mMainDevice.getNetType();
            return;
        }

        uSDKDeviceNetTypeConst netType;
        if (mControlDevice instanceof LocalDevice) {
            netType = uSDKDeviceNetTypeConst.NET_LOCAL;
        } else if (mControlDevice instanceof CloudDevice) {
            netType = uSDKDeviceNetTypeConst.NET_REMOTE;
        } else if (mControlDevice instanceof NoumenonDevice) {
            netType = uSDKDeviceNetTypeConst.NET_NOUMENON;
        } else {
            // Handles of any other class are treated as local.
            netType = uSDKDeviceNetTypeConst.NET_LOCAL;
        }

        if (mNetTypeConst != netType) {
            mNetTypeConst = netType;
            Logger.info("device<%s> net type : %s", getDeviceId(), mNetTypeConst.getValue());
        }
    }

    private ArrayList<Device> getRealDeviceList() {
        // Builds a new list each call, in the order cloud, local, Noumenon, with null slots
        // skipped, so callers may modify it freely.
        ArrayList<Device> absDeviceList = new ArrayList<>();
        if (mCloudDevice != null) {
            absDeviceList.add(mCloudDevice);
        }
        if (mLocalDevice != null) {
            absDeviceList.add(mLocalDevice);
        }
        if (mNoumenonDevice != null) {
            absDeviceList.add(mNoumenonDevice);
        }
        return absDeviceList;
    }

    private void refreshBaseInfoMap() {

        // mControlDevice must already be set. Only fields found in the search result are written,
        // and existing entries stay otherwise.
        UhomeDevice searchInfo = SearchManager.getInstance().getSearchInfo(mControlDevice.getDeviceId());
        if (searchInfo != null) {
            refreshBaseInfo("smartLinkSoftwareVersion", searchInfo.getSoftwareVersion());
            refreshBaseInfo("smartLinkHardwareVersion", searchInfo.getHardwareVersion());
            refreshBaseInfo("smartLinkDevfileVersion", searchInfo.getDevfileVersion());
            refreshBaseInfo("SoftwareType", searchInfo.getSoftwareType());
            refreshBaseInfo("eProtocolVersion", searchInfo.getProtocolVersion());
        }
    }

    void refreshBaseInfo(String key, String value) {
        // Empty keys or values are skipped, so an earlier non-empty value is never overwritten
        // with blank data.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mBaseInfoMap.put(key, value);
        }
    }

    public HashMap<String, uSDKDeviceAttribute> getAttributeMap() {
        // The concurrent cache is first copied into a plain map so that conversion works on a
        // stable snapshot.
        return CollectionUtil.convertMap(new HashMap<>(mAttrMap), new Converter2<DeviceAttr, uSDKDeviceAttribute>() {
            @Override
            public uSDKDeviceAttribute convert(DeviceAttr deviceAttr) {
                return new uSDKDeviceAttribute(deviceAttr);
            }
        });
    }

    public ArrayList<uSDKDeviceAlarm> getAlarmList() {
        // Returns null rather than an empty list when no control device exists.
        if (mControlDevice == null) {
            return null;
        }
        return CollectionUtil.convertList(new ArrayList<>(mControlDevice.getAlarms()),
                new Converter2<DeviceAlarmItem, uSDKDeviceAlarm>() {
                    @Override
                    public uSDKDeviceAlarm convert(DeviceAlarmItem deviceAlarmItem) {
                        return new uSDKDeviceAlarm(deviceAlarmItem);
                    }
                });
    }

    public uSDKDeviceNetTypeConst getNetType() {
        return mNetTypeConst;
    }

    protected void setNetTypeConst(uSDKDeviceNetTypeConst mNetTypeConst) {
        this.mNetTypeConst = mNetTypeConst;
    }

    public String getIp() {
        if (mControlDevice == null) {
            Logger.warn("getIp with null mControlDevice");
            return null;
        }
        return mControlDevice.getIp();
    }

    protected int getPort() {
        int port = 0;
        if (mControlDevice == null) {
            Logger.warn("getPort with null mControlDevice");
        } else {
            port = mControlDevice.getPort();
        }
        return port;
    }

    @Deprecated
    public String getSmartlinkPlatform() {
        return getSoftwareType();
    }

    @Override
    public String getSoftwareType() {
        // Returns an empty string instead of null when no software type was found.
        String value = "";
        String valueData = null;
        valueData = mBaseInfoMap.get("SoftwareType");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    private ConcurrentHashMap<String, uSDKDevice> getSubDevMap() {
        // Sub-device maps are refreshed first. The result follows the net type and is null for an
        // unknown type or when that transport's map was never created.
        refreshSubDeviceMap();
        return getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE
                ? mSubDevMapCloud
                : getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL
                ? mSubDevMapLocal
                : getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON
                    ? mSubDevMapNoumenon
                    : null;
    }

    public IuSDKDeviceListener getDeviceListener() {
        return deviceListener;
    }

    public void setDeviceListener(IuSDKDeviceListener deviceListener) {
        // Only the log key differs for sub-devices. The stored listener is returned by
        // getDeviceListener, while events in this class are dispatched through
        // SdkListenerDispatcher.
        Logger.info("<%s> setDeviceListener <%s>",
                isSubDevice() ? mControlDevice.getSubDeviceKey() : getDeviceId(), deviceListener);
        this.deviceListener = deviceListener;
    }

    private void setControlDeviceListener() {
        if (mControlDevice == null) {
            Logger.error("<%s>no mControlDevice to set listener", getDeviceId());
            return;
        }
        // Handles are compared by class, not identity, so a handle of the control device's class
        // never receives the grab listener.
        for (Device device : getRealDeviceList()) {
            if (device != null && !device.getClass().equals(mControlDevice.getClass())) {
                device.setListener(mGrabControlListener);
            }
        }
        mControlDevice.setListener(mControlDeviceListener);
    }

    protected int getOffLineReason() {
        return mOffLineReason;
    }

    protected void setOffLineReason(int mOffLineReason) {
        this.mOffLineReason = mOffLineReason;
    }

    @Flagged
    public uSDKErrorInfo execDeviceOperation(List<uSDKDeviceAttribute> argList, int operType, int subId) {
        uSDKErrorInfo errorInfo = new uSDKErrorInfo();
        if (isComplexDevice() || isSubDevice()) {
            Logger.error("maindevice and subdevice not support exec!");
            errorInfo.errorConst = uSDKErrorConst.ERR_USDK_NOT_SUPPORT;
            return errorInfo;
        }
        // Example: subId 3 is passed as the string "3" and takes the multi-argument path of the
        // overload below.
        uSDKErrorConst ret = execDeviceOperation(argList, operType, subId == -1 ? "" : String.valueOf(subId));
        errorInfo.error_info_id = ret.getSecondErrorId();
        errorInfo.errorConst = ret;
        return errorInfo;
    }

    @Flagged
    public uSDKErrorConst execDeviceOperation(List<uSDKDeviceAttribute> argList, int operType,
                                              String subId) {
        // Blocks the calling thread for up to 7000 ms and returns the error constant directly
        // instead of using a callback.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (isComplexDevice() || isSubDevice()) {
            Logger.error("maindevice and subdevice not support exec!");
            return uSDKErrorConst.ERR_USDK_NOT_SUPPORT;
        }

        // An empty subId means exactly one non-null attribute is written through the control
        // device; any other list size is rejected as an invalid parameter.
        if (TextUtils.isEmpty(subId)) {
            if (argList == null || argList.size() != 1) {
                Logger.warn("execDeviceOperation Operation but attr list is %s", argList);
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
            uSDKDeviceAttribute attr = argList.get(0);
            if (attr == null) {
                Logger.warn("execDeviceOperation Operation but attr list is %s", argList);
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }

            String key = attr.getName();
            String value = attr.getValue();

            final Object lock = new Object();
            // Preset to timeout, so if the callback has not fired when the wait ends, the caller
            // sees a timeout.
            final uSDKErrorConst[] result = new uSDKErrorConst[] {
                    uSDKErrorConst.ERR_USDK_TIMEOUT
            };

            mControlDevice.writeAttribute(key, value, new ErrorCallback() {
                @Override
                public void onResult(ErrorConst e) {
                    result[0] = uSDKErrorConst.getErrorConst(e);
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });

            try {
                synchronized (lock) {
                    // An interrupt only prints the stack trace and returns whatever result has
                    // been recorded.
                    lock.wait(7000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return result[0];
        }

        // Here the subId string is passed as the operation command to execOperation, with each
        // attribute converted into a name and value argument.
        if (argList == null || argList.size() == 0) {
            Logger.warn("tryExecOperation the args is %s", argList);
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        Converter2<uSDKDeviceAttribute, uSDKArgument> convertList
                = new Converter2<uSDKDeviceAttribute, uSDKArgument>() {
            @Override
            public uSDKArgument convert(uSDKDeviceAttribute deviceAttribute) {
                return new uSDKArgument(deviceAttribute.getName(), deviceAttribute.getValue());
            }
        };

        final Object lock = new Object();
        final uSDKErrorConst[] result = new uSDKErrorConst[] {
                uSDKErrorConst.ERR_USDK_TIMEOUT
        };

        execOperation(subId, CollectionUtil.convertList(argList, convertList), new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst errorConst) {
                result[0] = errorConst;
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });

        try {
            synchronized (lock) {
                lock.wait(7000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }


    public uSDKDevice getParentDevice() {
        // A sub-device shares its parent's device id, so the parent is looked up in the manager by
        // that id. Main devices return null.
        if (isSubDevice()) {
            return uSDKDeviceManager.getSingleInstance().getDevice(getDeviceId());
        }
        return null;
    }

    public ArrayList<uSDKDevice> getSubDeviceList() {
        // Returns a new list built from the current map, or null when getSubDevMap has no map for
        // the net type.
        ArrayList<uSDKDevice> devices = null;
        ConcurrentHashMap<String, uSDKDevice> subDevMap = getSubDevMap();
        if (subDevMap == null) {
            Logger.debug("getSubDeviceList return null");
            return null;
        }

        devices = new ArrayList<>(subDevMap.values());
        return devices;
    }

    private void refreshSubDeviceMap(ArrayList<Device> subDevices,
                                     ConcurrentHashMap<String, uSDKDevice> subDevMap) {
        synchronized (subDevMap) {
            for (Device device : subDevices) {
                int id = device.getSubId();
                if (id != 0) {
                    String subId = String.valueOf(id);
                    uSDKDevice subDevice = subDevMap.get(subId);
                    if (subDevice != null) {
                        subDevice.pushControlDevice(device);
                    } else {
                        subDevice = new uSDKDevice(this, device);
                        subDevMap.put(subId, subDevice);
                    }
                }
            }
        }
    }

    private void refreshSubDeviceMap() {
        // Each transport fills only its own map, and the map is created only when that handle
        // returns a non-null list.
        if (mCloudDevice != null) {
            ArrayList<Device> subDevices = mCloudDevice.getSubDevices();
            if (subDevices != null) {
                if (mSubDevMapCloud == null) {
                    mSubDevMapCloud = new ConcurrentHashMap<>();
                }
                refreshSubDeviceMap(subDevices, mSubDevMapCloud);
            }
        }
        if (mLocalDevice != null) {
            ArrayList<Device> subDevices = mLocalDevice.getSubDevices();
            if (subDevices != null) {
                if (mSubDevMapLocal == null) {
                    mSubDevMapLocal = new ConcurrentHashMap<>();
                }
                refreshSubDeviceMap(subDevices, mSubDevMapLocal);
            }
        }
        if (mNoumenonDevice != null) {
            ArrayList<Device> subDevices = mNoumenonDevice.getSubDevices();
            if (subDevices != null) {
                if (mSubDevMapNoumenon == null) {
                    mSubDevMapNoumenon = new ConcurrentHashMap<>();
                }
                refreshSubDeviceMap(subDevices, mSubDevMapNoumenon);
            }
        }
    }

    public uSDKDevice getSubDeviceById(int subId) {
        uSDKDevice uSDKDevice = null;
        // Non-complex devices always return null. Otherwise the lookup uses the decimal string of
        // subId in the map for the current net type.
        if (!isComplexDevice()) {
            Logger.debug("call getSubDeviceByKey with a device not main");
        } else {
            ConcurrentHashMap<String, uSDKDevice> subDevMap = getSubDevMap();
            if (subDevMap == null || subDevMap.size() == 0) {
                uSDKDevice = null;
            } else {
                uSDKDevice = subDevMap.get(String.valueOf(subId));
            }
        }
        return uSDKDevice;
    }

    public int getSubDeviceId() {
        // Returns 0 when there is no control device or no sub-device info.
        int id = 0;
        if (mControlDevice == null) {
            Logger.warn("call getSubId with null mControlDevice");
            return id;
        }
        SubDeviceInfo subInfo = mControlDevice.getSubDeviceInfo();
        if (subInfo == null) {
            Logger.warn("call getSubId with subDeviceInfo is null");
            return id;
        }

        return subInfo.getId();
    }

    public boolean isComplexDevice() {
        boolean ret = false;
        if (mControlDevice == null) {
            Logger.warn("call isComplexDevice with null mControlDevice");
        } else {
            ret = mControlDevice.isComplex();
        }

        return ret;
    }

    private boolean isSubDevice() {
        // Returns false without a control device, so such an object is treated as a main device.
        boolean ret = false;
        if (mControlDevice == null) {
            Logger.warn("call isSubDevice with null mControlDevice");
        } else {
            ret = mControlDevice.isSubDevice();
        }

        return ret;
    }

    private void execOperation(final String operType, List<uSDKArgument> args,
            final ArrayList<uSDKSubDevInfo> subDevInfos, final IuSDKCallback callback) {
        // A timeout of -1 makes the full overload use its default of 15.
        execOperation(operType, args, subDevInfos, -1, callback);
    }

    public void execOperation(final String operType, List<uSDKArgument> args, final IuSDKCallback callback) {
        execOperation(operType, args, -1, callback);
    }

    public void execOperation(final String operType, List<uSDKArgument> args, int timeOut, final IuSDKCallback callback) {
        // Requires a control device, since its uplus id is read unguarded after the started check.
        // Failures are posted through ThreadHelper, and success or failure from the device comes
        // back via inCallback.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }
        
        // Identity converter: each uSDKArgument is returned unchanged as the DeviceOperArg that
        // the control device expects.
        Converter2 convertList = new Converter2<uSDKArgument, DeviceOperArg>() {
            @Override
            public DeviceOperArg convert(uSDKArgument arg) {
                return arg;
            }
        };
        ErrorCallback inCallback = new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        };
        // Only negative values fall back to 15, so a timeout of 0 is passed through unchanged.
        if (timeOut < 0) {
            timeOut = 15;
        }

        mControlDevice.execDeviceOperation(
                operType,
                CollectionUtil.convertList(args, convertList),
                timeOut,
                inCallback
        );
    }

    /**
     * 对复杂设备或子设备进行操作
     *
     * @param operType     操作指令
     * @param args         操作入参
     * @param subDevInfos  子设备信息
     * @param timeout      超时时间
     * @param callback     回调函数
     */
    private void execOperation(final String operType, List<uSDKArgument> args,
                               final ArrayList<uSDKSubDevInfo> subDevInfos, int timeout,
                               final IuSDKCallback callback) {
        // Same checks as the public overload. The sub-device selection is flattened into a list of
        // ids, or null, before the call.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        Converter2 convertList = new Converter2<uSDKArgument, DeviceOperArg>() {
            @Override
            public DeviceOperArg convert(uSDKArgument arg) {
                return arg;
            }
        };
        ErrorCallback inCallback = new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        };

        if (timeout < 0) {
            timeout = 15;
        }

        mControlDevice.execDeviceOperation(operType,
                CollectionUtil.convertList(args, convertList),
                getSubdeviceList(subDevInfos),
                timeout,
                inCallback);
    }

    public void readAttribute(final String strType, final IuSDKReadAttributeCallback callback) {
        // Reads without a timeout. The value string reaches the callback only from the device
        // path; early failures deliver null.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_UNSTARTED, null);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null);
                    }
                }
            });
            return;
        }

        mControlDevice.readAttribute(strType, new ReadCallback() {
                    @Override
                    public void onRead(ErrorConst errorConst, String s) {
                        if (callback != null) {
                            callback.onAttributeRead(
                                    uSDKErrorConst.getErrorConst(errorConst), s);
                        }
                    }
                });
    }

    public void readAttribute(final String strType, int timeout,
            final IuSDKReadAttributeCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_UNSTARTED, null);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null);
                    }
                }
            });
            return;
        }

        mControlDevice.readAttribute(strType, timeout, new ReadCallback() {
            @Override
            public void onRead(ErrorConst errorConst, String s) {
                if (callback != null) {
                    callback.onAttributeRead(uSDKErrorConst.getErrorConst(errorConst), s);
                }
            }
        });
    }

    public void writeAttribute(final String strType, final String value,
                               final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        mControlDevice.writeAttribute(strType, value, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    private void writeAttribute(String strType, String value,
                                ArrayList<uSDKSubDevInfo> subDevInfos, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        int timeout = 15;
        mControlDevice.writeAttribute(strType, value, getSubdeviceList(subDevInfos), timeout,
                new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                        }
                    }
                });
    }

    public void writeAttribute(String strType, String value, int timeout,
            final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        mControlDevice.writeAttribute(strType, value, timeout, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    private void writeAttribute(String strType, String value,
            ArrayList<uSDKSubDevInfo> subDevInfos, int timeout, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        final String uplusId = mControlDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        mControlDevice.writeAttribute(strType, value, getSubdeviceList(subDevInfos), timeout,
                new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                        }
                    }
                });
    }

    private ArrayList<Integer> getSubdeviceList(ArrayList<uSDKSubDevInfo> subDevInfos) {
        // Example: infos with ids [1,2] and [3] give [1,2,3]. A null input gives null, and any
        // exception during collection, such as a null id list, also gives null.
        ArrayList<Integer> ret = null;
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            if (subDevInfos == null) {
                Logger.debug("transform uSDKSubDevInfo to SubDev with null subDevInfos");
                return null;
            }
            for (uSDKSubDevInfo subDevInfo : subDevInfos) {
                ArrayList<Integer> subDevIds = subDevInfo.getIds();
                ids.addAll(subDevIds);
            }
            ret = ids;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    private void setCare(boolean care) {
        // Sub-devices keep care false, so their connections are never driven by this flag.
        if (!isSubDevice()) {
            mIsCare.set(care);
        }
    }

    public void connect(final IuSDKCallback callback) {
        // The flags are set before connecting because connectControlDevice passes mNeedProperty to
        // the handle and refreshConnection reads the care flag. After a connect is issued, other
        // selected handles are connected too.
        mNeedProperty.set(false);
        setCare(true);
        if (connectControlDevice(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            refreshConnection();
        }
    }

    public void connectNeedProperties(final IuSDKCallback callback) {
        // Same as connect, except properties are requested, which raises getHighestStatus to
        // ready.
        mNeedProperty.set(true);
        setCare(true);
        if (connectControlDevice(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            refreshConnection();
        }
    }

    public void disconnect(final IuSDKCallback callback) {
        // Care is cleared before disconnecting. A successful disconnect re-elects and reports
        // unconnected; once the disconnect is issued, an unneeded local handle is dropped and
        // remaining connections are synced.
        Logger.debug("disconnect device<%s>", this.getDeviceId());
        mNeedProperty.set(false);
        setCare(false);
        if (disConnectControlDevice(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst == ErrorConst.RET_USDK_OK) {
                    electControlDevice();
                    notifyStatusChange(DeviceStatus.STATUS_UNCONNECT, 0);
                }

                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            checkDelLocal();
            refreshConnection();
        }
    }

    public uSDKDeviceTypeConst getType() {

        // Returns null without a control device; otherwise the handle's type enum is mapped to the
        // public enum by name.
        if (null == mControlDevice) {
            return null;
        }
        return uSDKDeviceTypeConst.getInstance(mControlDevice.getType().name());
    }

    public uSDKDeviceStatusConst getStatus() {
        // Reports the cached, care-mapped status, which can differ from the handle's live status.
        return mControlDevice == null ? null :
                uSDKDeviceStatusConst.getInstance(mDeviceStatus.name());
    }

    @Flagged
    public static uSDKDevice newRemoteDeviceInstance(String uplusId, String devId,
            uSDKDeviceStatusConst status, String devType, String typeIdentifier) {
        // Only the online flag of status is used; devType and typeIdentifier are ignored.
        return new uSDKDevice(uplusId, devId, status.isOnline());
    }

    @Flagged
    public String getTypeIdentifier() {
        // Returns the uplus id.
        return getUplusId();
    }

    public int getMiddleType() {

        // Requires a control device; there is no null check here.
        return mControlDevice.getMiddleType();
    }

    public String getSpecialId() {
        return mControlDevice.getSpecialId();
    }

    /** The older API's name of getMiddleType. */
    public int getMiddle_type() {
        return getMiddleType();
    }

    /** The older API's name of getSpecialId. */
    public String getSpecial_id() {
        return getSpecialId();
    }


    public String getSmartLinkSoftwareVersion() {
        String value = "";
        String valueData = null;
        valueData = mBaseInfoMap.get("smartLinkSoftwareVersion");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    public String getSmartLinkHardwareVersion() {
        String value = "";
        String valueData = null;
        valueData = mBaseInfoMap.get("smartLinkHardwareVersion");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    public String getSmartLinkPlatform() {
        String value = "";
        // Reads its own key from the base-info map and returns an empty string when it is absent.
        String valueData = mBaseInfoMap.get("smartLinkPlatform");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    /** The last transparent (infrared) message the device reported, or null. */
    public uSDKTransparentMessage getTransparentMessage() {
        return mTransparentMessage;
    }

    void setTransparentMessage(uSDKTransparentMessage message) {
        mTransparentMessage = message;
    }

    /**
     * Set by package code through setTransparentMessage and returned as-is by
     * getTransparentMessage.
     */
    private uSDKTransparentMessage mTransparentMessage;

    public String getSmartLinkDevfileVersion() {
        String value = "";
        String valueData = null;
        valueData = mBaseInfoMap.get("smartLinkDevfileVersion");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    public String getEProtocolVer() {
        String value = "";
        String valueData = null;
        valueData = mBaseInfoMap.get("eProtocolVersion");
        if (null != valueData) {
            value = valueData;
        }
        return value;
    }

    public void setDeviceGatewayAndPort(final String host, final int port,
            final IuSDKCallback callback) {
        // Only works through the local handle. The no-local-handle error is delivered directly on
        // the caller's thread, while the other errors are posted through ThreadHelper.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        if (mLocalDevice == null) {
            if (callback != null) {
                callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
            }
            return;
        }

        final String uplusId = mLocalDevice.getUplusId();
        if (uplusId == null || uplusId.equals("")) {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        mLocalDevice.setGatewayAndPort(host, port, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    public void getDeviceBindInfo(final String tokenId, final IuSDKGetDeviceBindInfoCallback callback) {
        // A trace start is reported before work begins. The lookup runs on a BackgroundTask, and
        // onPostExecute reports trace completion with the result code, then hands the error and
        // bind info to the callback.
        Logger.info("start getDeviceBindInfo.");
        TraceNode traceNode = getBaseTraceNode();
        traceNode.setBusinessName("getDeviceBindInfo");
        traceNode.add("dId", getDeviceId());
        // A security version of -1, meaning no local handle, leaves the trace field null.
        traceNode.add("stype", getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.put("token", tokenId);
        traceNode.add("ipm", paramBuilder.build());
        TraceReporter traceReporter = TraceManager.getInstance().getReporter("bind");
        if (traceReporter != null) {
            traceReporter.start(traceNode);
        }
        new BackgroundTask<Void, Void, BindInfoResult>() {
            @Override
            protected BindInfoResult doInBackground(Void... voids) {
                return tryGetDeviceBindINfo(tokenId);
            }

            @Override
            protected void onPostExecute(BindInfoResult in) {
                TraceNode traceNode = getBaseTraceNode();
                traceNode.setBusinessName("getDeviceBindInfo");
                traceNode.add("dId", getDeviceId());
                ParamBuilder paramBuilder2 = new ParamBuilder();
                paramBuilder2.put("bindinfo", in.bindInfo);
                traceNode.add("ipm", paramBuilder2.build());
                traceNode.add("code",String.valueOf(in.errorConst.getErrorId()));
                traceNode.add("stype", getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
                TraceReporter traceReporter = TraceManager.getInstance().getReporter("bind");
                if (traceReporter != null) {
                    traceReporter.complete(traceNode);
                }
                if (callback != null) callback.onDeviceBindInfoGet(in.errorConst,in.bindInfo);
                else Logger.warn("getDeviceBindInfo is null,so give up this callback.");
            }
        }.execute();

    }

    private BindInfoResult tryGetDeviceBindINfo(final String tokenId) {
        // The not-started case returns immediately. Otherwise the result is preset to timeout and
        // TimeoutRunner waits up to 5200 ms for one of the branches below to call setResult.
        final BindInfoResult result = new BindInfoResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.errorConst = uSDKErrorConst.ERR_MODULE_UNSTARTED;
            return result;
        }
        result.errorConst = uSDKErrorConst.ERR_USDK_TIMEOUT;
        final TimeoutRunner<BindInfoResult> runner = new TimeoutRunner<>();
        return runner.runWithTimeout(new Runnable() {
            @Override
            public void run() {
                ConnectCallback connectCallback = new ConnectCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst, String bindInfo) {
                        result.errorConst = uSDKErrorConst.getErrorConst(errorConst);
                        result.bindInfo = bindInfo;
                        runner.setResult(result);
                    }
                };
                final TraceCallback traceCallback = new TraceCallback() {
                    @Override
                    public void onStart() {
                        TraceNode traceNode = getBaseTraceNode();
                        traceNode.setBusinessName("getDeviceBindInfo");
                        traceNode.add("stype", getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
                        traceNode.add("dId", getDeviceId());
                        TraceReporter traceReporter = TraceManager.getInstance().getReporter("bind");
                        if (traceReporter != null) {
                            traceReporter.onStart(traceNode);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, Object o) {
                        TraceNode traceNode = getBaseTraceNode();
                        traceNode.setBusinessName("getDeviceBindInfo");
                        traceNode.add("code", errorCode + "");
                        traceNode.add("dId", getDeviceId());
                        TraceReporter traceReporter = TraceManager.getInstance().getReporter("bind");
                        if (traceReporter != null) {
                            traceReporter.onError(traceNode);
                        }
                    }
                };


                // For Noumenon devices a temporary local handle is built from the search result
                // with the caller's token; it is destroyed once the bind info arrives.
                if (getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON) {
                    UhomeDevice searchInfo = SearchManager.getInstance().getSearchInfo(getDeviceId());
                    Logger.info("NOUMENON device <%s> getDeviceBindInfo search info %s", getDeviceId(), searchInfo);
                    if (searchInfo != null) {
                        final LocalDevice localDevice = new LocalDevice(SdkRuntime.getInstance().getContext(), getDeviceId(),
                                uSDKDevice.this.getUplusId(), searchInfo.getIp(), searchInfo.getPort(), tokenId, searchInfo.getProtocol());
                        localDevice.setBindMode(searchInfo.getBindMode());
                        localDevice.setSecurityVersion(searchInfo.getSecurityVersion());
                        localDevice.setBusy(searchInfo.isBusy());
                        localDevice.setReadyToBind(searchInfo.isReadyToBind());
                        localDevice.getBindInfo(tokenId, new ConnectCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst, String s) {
                                result.errorConst = uSDKErrorConst.getErrorConst(errorConst);
                                result.bindInfo = s;
                                if (localDevice != null) {
                                    localDevice.destroy();
                                }
                                runner.setResult(result);
                            }
                        },traceCallback);
                    } else {
                        // Without search info there is no address to query, so an internal error
                        // is set at once.
                        result.errorConst = uSDKErrorConst.ERR_INTERNAL;
                        runner.setResult(result);
                    }
                } else {
                    // Other devices prefer the existing local handle. With no control device at
                    // all, as for the bind-info constructor, LocalService queries the stored id,
                    // address and port; otherwise the control device answers.
                    if (mLocalDevice != null) {
                        mLocalDevice.getBindInfo(tokenId, connectCallback,traceCallback);
                    } else if (mControlDevice == null) {
                        LocalService.getInstance().init(SdkRuntime.getInstance().getContext());
                        LocalService.getInstance().queryBindInfo(mBindInfoDeviceId, mBindInfoIp, mBindInfoPort, tokenId, 0, null, true, connectCallback,traceCallback);
                    } else {
                        mControlDevice.getBindInfo(tokenId, connectCallback,traceCallback);
                    }
                }
            }
        }, result, 5200);
    }

    /**
     * Mutable holder shared between the background worker and the callbacks; bindInfo stays null
     * on failure.
     */
    private class BindInfoResult{
        uSDKErrorConst errorConst;
        String bindInfo;
    }

    public void getDeviceNetQuality(final IuSDKGetDeviceNetQualityCallback callback) {
        // The stored token from setToken is passed to the device. Without a control device the
        // error posted asks for a gateway connection first.
        if (mControlDevice != null) {
            final String uplusId = mControlDevice.getUplusId();
            if (uplusId == null || uplusId.equals("")) {
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDeviceNetQualityGet(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null, 0);
                        }
                    }
                });
                return;
            }

            mControlDevice.getNetQuality(mToken, new BindCallback() {
                @Override
                public void onResult(ErrorConst errorConst, DeviceNetQuality info, int result) {
                    callback.onDeviceNetQualityGet(uSDKErrorConst.getErrorConst(errorConst), info == null ?
                            null : uSDKDeviceNetQuality.getNetQuality(info), result);
                }
            });
        } else {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDeviceNetQualityGet(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, null, 0);
                    }
                }
            });
        }
    }

    public void authToDevice(final IuSDKCallback callback) {
        // Authorization is supported only when the base-info software type equals the literal
        // checked below. The runtime's cloud token is sent, and every result is posted through
        // ThreadHelper.
        if (mControlDevice != null) {
            String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if ("mqttUGWAuth".equals(softwareType)) {
                String cloudToken = SdkRuntime.getInstance().getToken();
                mControlDevice.authorize(cloudToken, new ErrorCallback() {
                    @Override
                    public void onResult(final ErrorConst errorConst) {
                        ThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                                }
                            }
                        });
                    }
                });
            } else {
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
            }
        } else {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    public void authToDeviceInvalid(final IuSDKCallback callback) {
        // Mirrors authToDevice but revokes authorization. Without a control device, as for the
        // id-only constructor, the control manager revokes access for the stored invalid-device
        // id.
        if (mControlDevice != null) {
            String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if ("mqttUGWAuth".equals(softwareType)) {
                String cloudToken = SdkRuntime.getInstance().getToken();
                mControlDevice.unauthorize(cloudToken, new ErrorCallback() {
                    @Override
                    public void onResult(final ErrorConst errorConst) {
                        ThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                                }
                            }
                        });
                    }
                });
            } else {
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
            }
        } else if (mControlDevice == null) {
            Logger.debug("mAuthInvalidDeviceId=" + mAuthInvalidDeviceId);
            DeviceControlManager.getInstance().authInvalidDevice(SdkRuntime.getInstance()
                            .getContext(), SdkRuntime.getInstance().getToken(), mAuthInvalidDeviceId,
                    new ErrorCallback() {
                        @Override
                        public void onResult(final ErrorConst errorConst) {
                            // A successful result is mapped explicitly to the public OK constant,
                            // and any other result goes through the generic error mapping.
                            if (errorConst.equals(ErrorConst.RET_USDK_OK)) {
                                ThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallback(uSDKErrorConst.RET_USDK_OK);
                                        }
                                    }
                                });
                            } else {
                                ThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallback(uSDKErrorConst.getErrorConst(
                                                    errorConst));
                                        }
                                    }
                                });
                            }
                        }
                    });
        } else {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    public void getDeviceAuthState(final IuSDKResultCallback<Boolean> uSdkCallback) {
        // The state is reported through onSuccess only when the device returns OK; unsupported
        // software types and missing control devices go to onFail.
        if (mControlDevice != null) {
            String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)){
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (uSdkCallback != null) {
                            uSdkCallback.onFail(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
            } else {
                String cloudToken = SdkRuntime.getInstance().getToken();
                mControlDevice.getAuthState(cloudToken, new AuthStateCallback() {
                    @Override
                    public void onResult(final ErrorConst errorConst, final boolean state) {
                        ThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (uSdkCallback != null) {
                                    if (errorConst == ErrorConst.RET_USDK_OK) {
                                        uSdkCallback.onSuccess(state);
                                    } else {
                                        uSdkCallback.onFail(uSDKErrorConst.getErrorConst(errorConst));
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
        else {
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (uSdkCallback != null) {
                        uSdkCallback.onFail(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }


    /**
     * BindInfoParam is used for getDeviceINfo
     * @param bindInfoDeviceId
     * @param bindInfoIp
     * @param bindInfoPort
     */
    public uSDKDevice(String bindInfoDeviceId, String bindInfoIp, int bindInfoPort) {
        // Only the bind-info target is stored. mControlDevice stays null, so tryGetDeviceBindINfo
        // queries through LocalService with these values.
        super();
        mBindInfoDeviceId = bindInfoDeviceId;
        mBindInfoIp = bindInfoIp;
        mBindInfoPort = bindInfoPort;

    }

    protected void setToken(String token) {
        // A new token changes how the local handle connects, so connections are re-synced; mToken
        // is kept even without a local handle.
        if (mLocalDevice != null) {
            mLocalDevice.setToken(token);
            refreshConnection();
        }
        mToken = token;
    }

    protected void setDevProtocolType(DeviceProtocol protocolType) {
        if (mLocalDevice != null) {
            mLocalDevice.setProtocolType(protocolType);
        }
    }

    protected void setBusy(boolean busy) {
        // Only updates the local handle's flag; doMergeCase handles the reconnect and notification
        // around it.
        if (mLocalDevice != null) {
            mLocalDevice.setBusy(busy);
        }
     }

    @Override
    public String toString() {
        // Requires a control device, because every field is read from it without a null check.
        final String subDeviceKey = mControlDevice.getSubDeviceKey();
        final String subDeviceKeyFilled = TextUtils.isEmpty(subDeviceKey) ? "" :
                (",SubDeviceKey = " + subDeviceKey);
        return "uSDKDevice" + "{"
                + "DevId = " + mControlDevice.getDeviceId()
                + ",NetType = " + getNetType()
                + ",UplusId = " + mControlDevice.getUplusId()
                + ",DeviceStatus = " + mControlDevice.getStatus()
                + subDeviceKeyFilled
                + "}";
    }

    protected void destroy() {
        // Only the control handle is destroyed here. The deletion listener then gets the device id
        // and the network listener is unregistered.
        if (mControlDevice != null) {
            mControlDevice.destroy();
        } else {
            Logger.error("destroy uSDKDevice with null mControlDevice!!!");
        }
        if (mDeviceDelListener != null) {
            mDeviceDelListener.onDeviceDel(getDeviceId());
        }
        unRegisterSystemListener();
    }

    protected void setDeviceDelListener(DeviceDelListener listener) {
        mDeviceDelListener = listener;
    }

    protected void setProtocolType(DeviceProtocol protocolType) {

        // Null is ignored and an unchanged value is a no-op; otherwise a new election runs with
        // the new protocol stored on this device.
        if (protocolType == null) {
            Logger.error("setProtocolType<%s> with a null protocol type", getDeviceId());
            return;
        }

        if (protocolType == mProtocolType) {
            return;
        }

        mProtocolType = protocolType;
        electControlDevice();
    }

    public DeviceProtocol getProtocolType() {
        return mProtocolType;
    }

    public AppProtocol getAppProtocolType() {
        // The control device's protocol enum is mapped to the public enum by name, so a control
        // device is required.
        AppProtocol protocol = AppProtocol.fromName(mControlDevice.getProtocol().name());

        return protocol;
    }

    private void notifyDel() {
        // Always reports this device as the only entry in the removal list.
        ArrayList<uSDKDevice> changeDevices = new ArrayList<uSDKDevice>(1);
        changeDevices.add(this);
        SdkListenerDispatcher.getInstance().notifyDevicesRemove(changeDevices);
    }

    private void notifyBaseInfoChange() {
        ArrayList<uSDKDevice> changeDevices = new ArrayList<uSDKDevice>(1);
        changeDevices.add(this);
        SdkListenerDispatcher.getInstance().notifyDeviceBaseInfoChange(changeDevices);
    }



    private void notifyStatusChange(DeviceStatus deviceStatus, int errCode) {
        // The status is mapped through the care flag, and the dispatcher is called only when the
        // mapped value differs from the cache, which is updated first. Example: an uncared device
        // reporting offline twice sends one unconnect notice.
        if (deviceStatus == null) {
            return;
        }
        deviceStatus = careIntoStatus(deviceStatus);
        if (mDeviceStatus != deviceStatus) {
            //update for care
            mDeviceStatus = deviceStatus;
            final int finalErrCode = getStatusChangeErrorNo(errCode);
            SdkListenerDispatcher.getInstance().notifyDeviceOnlineStatusChange(this,
                    uSDKDeviceStatusConst.getInstance(deviceStatus.name()),
                    finalErrCode);
        }
    }

    private void notifyAlarmChange(List<DeviceAlarmItem> deviceAlarmItems) {
        List<uSDKDeviceAlarm> changAlarmList = CollectionUtil.convertList(deviceAlarmItems,
                new Converter2<DeviceAlarmItem, uSDKDeviceAlarm>() {
                    @Override
                    public uSDKDeviceAlarm convert(DeviceAlarmItem deviceAlarmItem) {
                        return new uSDKDeviceAlarm(deviceAlarmItem);
                    }
                });
        SdkListenerDispatcher.getInstance().notifyDeviceAlarm(this, changAlarmList);
    }

    private boolean notifyAttributeChange(HashMap<String, DeviceAttr> attrMapChange) {
        // attrMapChange must be non-null. Only attributes whose values changed are converted and
        // sent, and the method returns whether any were sent.
        HashMap<String, DeviceAttr> changeAttrMap = new HashMap<>();
        boolean ret = false;
        if (mergeInAttrMap(new ArrayList<>(attrMapChange.values()), changeAttrMap)) {
            ret = true;
            HashMap<String, uSDKDeviceAttribute> changeUAttrMap = CollectionUtil.convertMap(changeAttrMap, new Converter2<DeviceAttr, uSDKDeviceAttribute>() {
                @Override
                public uSDKDeviceAttribute convert(DeviceAttr deviceAttr) {
                    return new uSDKDeviceAttribute(deviceAttr);
                }
            });
            SdkListenerDispatcher.getInstance().notifyDeviceAttributeChange(this,
                    new ArrayList<uSDKDeviceAttribute>(changeUAttrMap.values()));
        }

        return ret;
    }

    private boolean mergeInAttrMap(List<DeviceAttr> attrs, HashMap<String, DeviceAttr> changeAttrMap) {
        // New names are added to the cache and existing entries are updated in place; both are
        // recorded as copies in changeAttrMap. Example: cache {a=1}, input a=1 and b=2 gives
        // changes {b=2} and returns true.
        boolean bHave = false;
        if (attrs == null || changeAttrMap == null) {
            return bHave;
        }
        for (DeviceAttr nextAttr : attrs) {
            if (nextAttr == null) {
                continue;
            }
            String key = nextAttr.getName();
            if (key == null) {
                continue;
            }
            DeviceAttr attrExist = mAttrMap.get(key);
            if (attrExist == null) {
                mAttrMap.put(key, new DeviceAttr(nextAttr.getName(), nextAttr.getValue()));
                changeAttrMap.put(key, new DeviceAttr(nextAttr.getName(), nextAttr.getValue()));
            } else if (!attrExist.getValue().equals(nextAttr.getValue())){
                attrExist.setValue(nextAttr.getValue());
                changeAttrMap.put(key, new DeviceAttr(nextAttr.getName(), nextAttr.getValue()));
            }
        }

        if (!changeAttrMap.isEmpty()) {
            bHave = true;
        }

        return bHave;
    }

    protected DeviceStatus getHighestStatus() {
        // Ready when properties were requested, otherwise connected; the control listener re-syncs
        // connections when this status is reached.
        DeviceStatus highestStatus = mNeedProperty.get()
                ? DeviceStatus.STATUS_READY
                : DeviceStatus.STATUS_CONNECTED;
        return highestStatus;
    }

    protected int getSecurityVersion() {
        // Returns -1 when there is no local handle, which callers use to leave the trace field
        // empty.
        return mLocalDevice == null ? -1 : mLocalDevice.getSecurityVersion();
    }

    public uSDKDeviceSecurityConst getSecurity() {
        // Example: no local handle gives UNKNOWN, version 0 gives UNSAFE and version 2 gives SAFE.
        return mLocalDevice == null
                ? uSDKDeviceSecurityConst.UNKNOWN
                : getSecurityVersion() > 0
                ? uSDKDeviceSecurityConst.SAFE
                : uSDKDeviceSecurityConst.UNSAFE;
    }

    protected void lostUser() {
        // The token is cleared first. A cared local handle with a non-zero security version is
        // then disconnected, and the result is only logged.
        setToken(null);
        if (mLocalDevice != null && mIsCare.get()
                && mLocalDevice.getSecurityVersion() != 0) {
            mLocalDevice.disconnect(new ErrorCallback() {
                @Override
                public void onResult(ErrorConst errorConst) {
                    if (mLocalDevice != null) {
                        Logger.info("Device<%s>lostUser so self disconnect control device ret = "
                                + errorConst, getDeviceId());
                    }
                }
            });
        }
    }

    /**
     * Transport parameters passed to updateControlDevice. makeLocalDevice builds a handle from
     * them, and doMergeCase compares them against an existing handle.
     */
    public static class DeviceConfig {
        public String uplusId;
        public String ip;
        public int port;
        public int bindMode;
        public String token;
        public DeviceProtocol protocolType;
        public int securityVersion;
        public boolean readyToBind;
        public boolean busy;
        public String middlewareVersion;
        public String eProtocolVersion;
        public String smartLinkVersion;

    }

    private TraceNode getBaseTraceNode() {
        // Builds a fresh node on every call, tagged with the local protocol and the runtime's app
        // id and token, so every trace stage starts from the same base fields.
        TraceNode traceNode = new TraceNode();
        traceNode.setProtocol("local");
        traceNode.add("aId", SdkRuntime.getInstance().getAppId());
        traceNode.add("tk", SdkRuntime.getInstance().getToken());
        return traceNode;
    }
}
