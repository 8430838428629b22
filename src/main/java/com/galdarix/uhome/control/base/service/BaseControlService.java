/*
 * Keeps the devices registered through addDevice, applies native attribute, alarm and state events
 * to them, and wraps attribute reads, attribute writes and operations as requests sent through
 * RequestSender. The constructor registers an event listener with DeviceEventManager. It also
 * creates a PropertyFetcher, which issues getAllProperty for queued devices after they connect,
 * and an OnlineChecker, which marks tracked sub-devices offline after ten minutes without an
 * event. The device map is shared by the event handlers, the request methods and both background
 * loops, and a device gets no events until it is in that map. Subclasses supply the started check,
 * event filtering, sub-device creation, disconnection and the public request entry points. The
 * context used by the app-config check and the DeviceControlManager calls is only set by
 * initProfile.
 */
package com.galdarix.uhome.control.base.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.library.common.thread.TaskExecutor;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.MetaDataUtil;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.base.service.ThreadManager;
import com.galdarix.uhome.base.storage.StorageUtil;
import com.galdarix.uhome.control.base.device.BindCallback;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.callback.ControlCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceAlarmItem;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceListener;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.device.OperationCallback;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.event.DeviceEventListener;
import com.galdarix.uhome.control.base.event.DeviceEventManager;
import com.galdarix.uhome.control.base.json.ControlBaseProtocol;
import com.galdarix.uhome.control.base.json.OperArgs;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;
import com.galdarix.uhome.control.base.result.CommandResult;
import com.galdarix.uhome.control.base.info.SubDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses decide which events belong to them (isValidEvent), whether requests may run
 * (isStarted) and how sub-devices are built, while this class keeps the shared device state and
 * callback delivery.
 */
public abstract class BaseControlService {

    /**
     * Built and registered with DeviceEventManager in the constructor, so every instance receives
     * native device events from then on.
     */
    DeviceEventListener deviceEventListener;
    /**
     * Single queue plus background loop that runs getAllProperty for devices after they connect;
     * see handleDeviceConnected.
     */
    private PropertyFetcher propertyFetcher;
    /**
     * Tracks sub-devices reported by events and marks them offline when no event refreshes them
     * for ten minutes.
     */
    private OnlineChecker onlineChecker;
    /**
     * Bound to the main looper; only used to schedule and cancel the delayed getAllProperty retry
     * in DevicePropertyTask.
     */
    private Handler handler;
    protected TaskExecutor taskExecutor;

    /**
     * Top-level devices keyed by the id given to addDevice. Sub-devices are never put here;
     * getOrCreateSubDevice attaches them to their parent through addSubDevice.
     */
    private HashMap<String, Device> deviceMap = new HashMap<String, Device>();
    /**
     * Null until initProfile runs; checkAppConfig and the DeviceControlManager calls receive it as
     * is.
     */
    protected Context context;

    public BaseControlService() {
        ControlBaseProtocol.register();
        // Each handler drops an event when isValidEvent rejects the module it came from, when the
        // device is unknown, or when the device is not in its on-connected state, checked under the
        // device lock.
        this.deviceEventListener = new DeviceEventListener() {
            @Override
            public void notifyDevAttrChange(int to, final String devId, List<DeviceAttr> attrList) {
                // The subclass decides from the target value whether this event is meant for its
                // module; rejected events change nothing.
                if(!isValidEvent(to))
                    return;
                Logger.debug("BaseControlService <%s> notifyDevAttrChange:%s", devId, attrList);
                // Only devices added through addDevice are found here, so events for sub-device
                // ids on their own are dropped.
                final Device device = deviceMap.get(devId);
                if (device == null) {
                    Logger.error("No this device!!!");
                    return;
                }
                // The lock only covers this check; the attribute merge and listener calls below
                // run outside it.
                synchronized (device){
                    if(!device.isOnConnected()){
                        Logger.debug("BaseControlService <%s> notifyDevAttrChange:%s device is no onConnected so give up", devId, attrList);
                        return;
                    }
                }


                // The live map of the parent device; compareAttrMap below writes new and changed
                // values into it in place.
                final HashMap<String, DeviceAttr> deviceAttrMap = device.getAttributeMap();

                //如果不一样，通知相关状态改变

                final HashMap<String, DeviceAttr> changedAttrMap = new HashMap<String, DeviceAttr>();
                // Passing false keeps the subdeviceList attribute, so the parent stores it too.
                // Example: stored {power:on} and event [power:off, temp:20] put both entries into
                // changedAttrMap, leave the stored map as {power:off, temp:20} and return true.
                boolean isAttrChanged = compareAttrMap(deviceAttrMap, attrList, changedAttrMap, false);

                Logger.debug("BaseControlService <%s> notifyDevAttrChange: device attr is changed:%s", devId, isAttrChanged);
                if(isAttrChanged) {
                    // The listener is handed its own map instance, built before the runnable is
                    // posted to CallbackExecutor.
                    final HashMap<String, DeviceAttr> copy = new HashMap<String, DeviceAttr>(changedAttrMap);

                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {

                            if (device != null) {
                                DeviceListener deviceListener = device.getDeviceListener();

                                if (deviceListener != null) {
                                    deviceListener.onDevAttrChange(copy);
                                }
                            }
                        }
                    });
                }

                // A CONNECTED device still waiting for its full state is promoted to READY as soon
                // as any attribute has been stored, even when this event changed nothing.
                if(device.getStatus()==DeviceStatus.STATUS_CONNECTED && device.isNeedLoadAllState()){
                    if(device.getAttributeMap()!=null && !device.getAttributeMap().isEmpty()) {
                        device.setStatus(DeviceStatus.STATUS_READY, 0);
                    }
                }

                //step 2: 然后判断subList，如果没有则直接返回
                String subAttrVal = null;
                // The first attribute named exactly subdeviceList supplies the list of sub-device
                // ids; the match is case-sensitive here.
                for(DeviceAttr deviceAttr : attrList){
                    if("subdeviceList".equals(deviceAttr.getName())){
                        subAttrVal = deviceAttr.getValue();
                        break;
                    }
                }
                // With no such attribute subAttrVal stays null; the handler ends whenever the
                // parsed list is empty, so devices without sub-devices stop after the parent
                // update.
                ArrayList<Integer> subList = StringUtil.parseIntList(subAttrVal);
                if(CollectionUtil.isEmpty(subList)){
                    return;
                }

                //否则判断是不是只有一个属性并且是subList属性
                if(attrList.size() == 1){
                    //如果是的话，进行遍历该设备的子设备，并对子设备在线状态进行设定，然后返回。
                    ArrayList<Device> subDeviceList = device.getSubDeviceList();
                    // An event carrying only subdeviceList is a membership report. Example: known
                    // sub-devices 1 and 2 with list [2,3] track 2, set 1 OFFLINE and untrack it,
                    // then create and track 3.
                    if(!CollectionUtil.isEmpty(subDeviceList)){
                        for(Device subDevice : subDeviceList){
                            SubDeviceInfo subDeviceInfo = subDevice.getSubDeviceInfo();
                            if(subDeviceInfo!=null){
                                // Integer.valueOf makes this a removal by value rather than by
                                // index; a true result means the known sub-device is still listed.
                                if(subList.remove(Integer.valueOf(subDeviceInfo.getSubId()))){
                                    onlineChecker.track(subDevice);
                                } else {
                                    onlineChecker.untrack(subDevice);
                                    subDevice.setStatus(DeviceStatus.STATUS_OFFLINE, 0);
                                }
                            }
                        }
                    }
                    // Only ids that matched no known sub-device are left, so each of them gets a
                    // new sub-device.
                    for(int subId : subList){
                        Device subDevice = getOrCreateSubDevice(device, subId);
                        onlineChecker.track(subDevice);
                    }
                    return;
                }


                //如果不是的话，则遍历子设备，并调用Listener的onDevAttrChange()方法.
                for(int subId : subList){
                    // For mixed events every listed sub-device receives all of the event's other
                    // attributes, created on the fly if it is unknown yet.
                    final Device subDevice = getOrCreateSubDevice(device, subId);
                    if(subDevice==null){
                        Logger.error("notifyDevAttrChange <%s-%d> getOrCreateSubDevice return null", devId, subId);
                        continue;
                    }
                    onlineChecker.track(subDevice);
                    final HashMap<String, DeviceAttr> subDeviceAttrMap = subDevice.getAttributeMap();
                    final HashMap<String, DeviceAttr> subDeviceChangedAttrMap = new HashMap<String, DeviceAttr>();
                    // Passing true keeps the subdeviceList attribute out of the sub-device's map
                    // and out of its change set.
                    final boolean isSubDeviceAttrChanged = compareAttrMap(subDeviceAttrMap, attrList, subDeviceChangedAttrMap, true);
                    final DeviceListener subDeviceListener = subDevice.getDeviceListener();

                    final HashMap<String, DeviceAttr> subRealMap = new HashMap<String, DeviceAttr>(subDeviceChangedAttrMap);//只考虑真正与子设备相关的属性
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The listener was read before posting, so a listener set on the
                            // sub-device afterwards does not receive this change.
                            if (isSubDeviceAttrChanged && subDeviceListener != null) {
                                subDeviceListener.onDevAttrChange(subRealMap);
                            }
                        }
                    });

                }

            }

            @Override
            public void notifyDevAlarmChange(int to, final String devId, List<DeviceAlarmItem> alarmList) {
                Logger.debug("BaseControlService <%s> notifyDevAlarmChange:%s", devId, alarmList);
                // Same filters as the attribute handler: module check, known parent device, and
                // the on-connected check under the device lock.
                if(!isValidEvent(to))
                    return;
                final Device device = deviceMap.get(devId);
                if (device == null) {
                    Logger.debug("No this device!!!");
                    return;
                }
                synchronized (device){
                    if(!device.isOnConnected()){
                        Logger.debug("BaseControlService <%s> notifyDevAlarmChange:%s device is no onConnected so give up", devId, alarmList);
                        return;
                    }
                }

                final DeviceListener deviceListener = device.getDeviceListener();

                // The stored alarm list is replaced, not merged; the snapshot is taken after the
                // replace so later events cannot alter what the listener gets.
                ArrayList<DeviceAlarmItem> deviceAlarmList = device.getAlarmList();
                deviceAlarmList.clear();
                deviceAlarmList.addAll(alarmList);
                // The parent's list and snapshot still include any subdeviceList item, unlike the
                // lists given to sub-devices below.
                final ArrayList<DeviceAlarmItem> copy = new ArrayList<DeviceAlarmItem>(deviceAlarmList);

                //通知外层
                CallbackExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListener != null) {
                            deviceListener.onDevAlarmChange(copy);
                        }
                    }
                });

                //step 2: 然后判断subList，如果没有则直接返回
                String subAlarmVal = null;
                // The first alarm item named subdeviceList supplies the sub-device ids; without it
                // only the parent is notified.
                for(DeviceAlarmItem alarmItem : alarmList){
                    if("subdeviceList".equals(alarmItem.getName())){
                        subAlarmVal = alarmItem.getValue();
                        break;
                    }
                }
                ArrayList<Integer> subList = StringUtil.parseIntList(subAlarmVal);
                if(CollectionUtil.isEmpty(subList)){
                    return;
                }

                //遍历子设备并通知onDevAlarmChange()方法
                //构造不包含subdeviceList的列表
                final ArrayList<DeviceAlarmItem> subAlarmList = new ArrayList<DeviceAlarmItem>();
                // The subdeviceList item is left out, and this one list instance is passed to
                // every sub-device's listener.
                for(DeviceAlarmItem alarmItem : alarmList){
                    if(!"subdeviceList".equals(alarmItem.getName())){
                        subAlarmList.add(alarmItem);
                    }
                }
                for(int subId : subList){
                    final Device subDevice = getOrCreateSubDevice(device, subId);
                    if(subDevice == null){
                        Logger.error("notifyDevAlarmChange <%s-%d> getOrCreateSubDevice return null", devId, subId);
                        continue;
                    }
                    // Tracking refreshes the sub-device's online time and sets it CONNECTED or
                    // READY depending on its cached data.
                    onlineChecker.track(subDevice);
                    ArrayList<DeviceAlarmItem> subDeviceAlarmList = subDevice.getAlarmList();
                    // Each sub-device's own alarm list is replaced with a copy of the filtered
                    // items.
                    subDeviceAlarmList.clear();
                    subDeviceAlarmList.addAll(subAlarmList);
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (subDevice != null) {
                                DeviceListener subDeviceListener = subDevice.getDeviceListener();
                                if (subDeviceListener != null) {
                                    subDeviceListener.onDevAlarmChange(subAlarmList);
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void notifyDevStateChange(int to, String devId, DeviceStatus status, int errorno) {
                Logger.debug("BaseControlService <%s> notifyDevStateChange:%s,%d", devId, status, errorno);
                if(!isValidEvent(to))
                    return;
                final Device device = deviceMap.get(devId);
                if (device == null) {
                    Logger.info("No this device!!! lost device id = " + devId);
                    return;
                }
                synchronized (device){
                    // STATUS_UNCONNECT passes this check even when the device is not on-connected;
                    // every other state is dropped in that case.
                    if(!device.isOnConnected() && status != DeviceStatus.STATUS_UNCONNECT){
                        Logger.debug("BaseControlService <%s> notifyDevStateChange:%s device is no onConnected so give up", devId, status);
                        return;
                    }
                }
                // Repeated notifications of the current state are ignored, so listeners see no
                // duplicate status changes from here.
                if (device.getStatus() == status) {
                    Logger.error("device:%s does not change online status <%s>", devId, status);
                    return;
                }
                // A CONNECTED event with no cached attributes sets CONNECTED and starts
                // handleDeviceConnected; with cached attributes the device goes straight to READY
                // and no property fetch is queued.
                if (status == DeviceStatus.STATUS_CONNECTED) {
                    if(device.getAttributeMap().isEmpty()){
                        device.setStatus(status, errorno);
                        handleDeviceConnected(devId);
                    }else {
                        device.setStatus(DeviceStatus.STATUS_READY, errorno);
                    }

                } else {
                    device.setStatus(status, errorno);
                }
            }
        };

        // Registration happens once per instance, so each service object receives its own copy of
        // every event.
        DeviceEventManager.getInstance().registerListener(deviceEventListener);
        this.propertyFetcher = new PropertyFetcher();
        this.onlineChecker = new OnlineChecker();
        // Main-looper handler, created last; the constructor needs to run where
        // Looper.getMainLooper is available.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Replaces any device already stored under the same id; that device then stops receiving
     * events.
     */
    public void addDevice(String devId, Device device) {
        deviceMap.put(devId, device);
    }

    /**
     * After removal, events and requests for this id behave as for an unknown device.
     */
    public void removeDevice(String devId) {
        deviceMap.remove(devId);
    }

    /**
     * Builds a JSON config with profile_path (the profile directory plus a trailing slash) and
     * profile_url, then hands it to ProfileManager; the returned code is only logged.
     */
    public void initProfile(Context context){
        this.context = context;
        String path = StorageUtil.getProfileDir(this.context).getPath();
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("profile_path", path + "/");
        jsonObject.put("profile_url", ProfileManager.getInstance().getProfileUrl());
        String profileConfig = jsonObject.toJsonString();
        Logger.debug("ProFileNative init with <%s>", profileConfig);
        int ret = ProfileManager.getInstance().initProfile(context, profileConfig);
        Logger.debug("ProFileNative init with <%s> ret %d", profileConfig, ret);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Maps 1 to CONNECTED; 0 and every other code give OFFLINE.
     */
    private DeviceStatus statusFromCode(int code) {
        switch (code) {
            case 0:
                return DeviceStatus.STATUS_OFFLINE;
            case 1:
                return DeviceStatus.STATUS_CONNECTED;
        }
        return DeviceStatus.STATUS_OFFLINE;
    }

    /**
     * Performs no started or app-config check and delegates straight to DeviceControlManager with
     * the stored context.
     */
    public void bindDevice(final String auth, final String timeStamp, final BindCallback callback) {
        DeviceControlManager.getInstance().bindDevice(this.context, auth, timeStamp, callback);
    }

    /**
     * Checks run in this order: module started, APP_ID and APP_KEY present, device CONNECTED or
     * READY, non-empty devId; the first failure is reported and stops the call.
     */
    public void operateDevice(final String devId, final String devTag, final OperationCallback callback) {
        if(!isStarted()){
            callbackError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        if (!checkAppConfig()) {
            callbackError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        // The map is keyed by devId. An unknown devId makes device null, and the getStatus call
        // then throws.
        Device device = deviceMap.get(devId);
        // Only CONNECTED and READY devices may be operated; OFFLINE, CONNECTING and other states
        // get ERR_USDK_DEVICE_NOT_CONNECTED.
        if(device.getStatus() != DeviceStatus.STATUS_CONNECTED && device.getStatus() != DeviceStatus.STATUS_READY){
            callbackError(ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED, callback);
            return;
        }

        if (devId == null || devId.equals("")){
            callbackError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        DeviceControlManager.getInstance().operateDevice(this.context, devId, devTag, callback);
    }

    /**
     * Posts the error to CallbackExecutor with an empty result string; with a null callback
     * nothing is posted.
     */
    protected void callbackError(final ErrorConst error, final OperationCallback callback){
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if(callback != null){
                        callback.onResult(error, "");
                    }
                }
            });
        }
    }

    /**
     * Same started, app-config and devId checks as controlDevice; no device-map or status check is
     * made before delegating.
     */
    public void syncDevice(final String devId, final String timeStamp, final ErrorCallback callback) {
        if(!isStarted()){
            callbackResult(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        if (!checkAppConfig()) {
            callbackResult(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        if (devId == null || devId.equals("")){
            callbackResult(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        DeviceControlManager.getInstance().syncDevice(this.context, devId, timeStamp, callback);
    }

    /**
     * Unlike operateDevice this does not look the device up, so unknown ids reach
     * DeviceControlManager.
     */
    public void controlDevice(final String devId, final ControlCallback callback){
        if(!isStarted()){
            callbackError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        if (!checkAppConfig()) {
            callbackError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        if (devId == null || devId.equals("")){
            callbackError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        DeviceControlManager.getInstance().controlDevice(this.context, devId, callback);
    }

    /**
     * ControlCallback errors carry null as the result, where the OperationCallback variant passes
     * an empty string.
     */
    protected void callbackError(final ErrorConst error, final ControlCallback callback){
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if(callback != null){
                        callback.onResult(error, null);
                    }
                }
            });
        }
    }

    /**
     * Each subclass opens the gateway connection with its own transport; the ConnectCallback
     * reports the outcome.
     */
    public abstract void connectGateway(String macGateWay, String type, int subDeviceId, String ip, int port, DeviceProtocol protocol, boolean IsLanAddress, ConnectCallback callback, UhomeListener uhomeListener);

    /**
     * Returns the parent's existing sub-device for this id, or creates one, marks it CONNECTED and
     * attaches it to the parent. Null is returned only for a null parent.
     */
    private Device getOrCreateSubDevice(Device parent, int subId) {
        if(parent==null)
            return null;
        Device subDevice = parent.getSubDevice(subId);
        if(subDevice == null){
            Logger.debug("build new subDevice mac = %s, id = %d", parent.getDeviceId(), subId);
            subDevice = createSubDevice(parent, subId);
            subDevice.setStatus(DeviceStatus.STATUS_CONNECTED, 0);
            parent.addSubDevice(subDevice);
        }
        return subDevice;
    }

    /**
     * A null id returns null without touching the map.
     */
    public Device getDevice(String devId){
        if(devId==null)
            return null;

        return deviceMap.get(devId);
    }

    /**
     * The returned ErrorConst is what disconnect reports to its callback; only RET_USDK_OK also
     * marks the cached device disconnected.
     */
    protected abstract ErrorConst tryDisconnectDevice(String devId);

    /**
     * Every request method checks this first and reports ERR_MODULE_UNSTARTED when it is false.
     */
    protected abstract boolean isStarted();

    /**
     * Called by getOrCreateSubDevice whenever an event names a sub-device id the parent does not
     * hold yet.
     */
    protected abstract Device createSubDevice(Device parentDevice, int subDeviceId);

    /**
     * Called first by all three event handlers with the event's target value.
     */
    protected abstract boolean isValidEvent(int to);

    /**
     * Marks sub-devices online for devices that support them, then, if the device needs its full
     * state, queues it in the PropertyFetcher from a background task so the event thread is not
     * held up.
     */
    protected void handleDeviceConnected(String devId){
        Device device = getDevice(devId);
        if(device!=null){
            //处理子设备在线状态
            if(device.supportsSubDevice()){
                device.setSubDeviceOnline(true);
            }

            if(device.isNeedLoadAllState()){
                new BackgroundTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... strings) {
                        Logger.debug("handleDeviceConnected begin!!");
                        propertyFetcher.enqueue(devId);
                        Logger.debug("handleDeviceConnected end!!");
                        return null;
                    }
                }.execute(new Void[]{});
            }
        }
    }

    /**
     * Runs getAllAlarm with no arguments and no callback; DevicePropertyTask calls this only on a
     * device's first fetch.
     */
    protected void fetchAllAlarm(String devId) {
        Device device = getDevice(devId);
        if(device!=null) {
            device.execOperation("getAllAlarm", new ArrayList<DeviceOperArg>(), null);
        }
    }

    /**
     * Merges newAttrList into oldAttr in place and fills resultAttr with the entries that are new
     * or whose value differs. Entries with a null attribute or name are skipped, and
     * ignoreSubListAttr drops subDeviceList in any letter case. Example: old {mode:cool}, new
     * [mode:cool, fan:2] leaves mode alone, adds fan, returns true with only fan in resultAttr.
     */
    private boolean compareAttrMap(HashMap<String, DeviceAttr> oldAttr, List<DeviceAttr> newAttrList, HashMap<String, DeviceAttr> resultAttr, boolean ignoreSubListAttr){
        boolean isChanged = false;
        if(newAttrList!=null){
            for(DeviceAttr nAttr : newAttrList){
                String attrName = null;
                if(nAttr==null || (attrName=nAttr.getName()) == null){
                    Logger.warn("compareAttrMap error nAttr = %s", nAttr);
                    continue;
                }
                if(ignoreSubListAttr && attrName.equalsIgnoreCase("subDeviceList")){
                    continue;
                }
                // A fresh DeviceAttr is stored, so the caller's list objects never end up inside
                // the device map.
                DeviceAttr newAttr = new DeviceAttr(nAttr.getName(), nAttr.getValue());
                DeviceAttr oAttr = oldAttr.get(attrName);
                if(oAttr == null){
                    oldAttr.put(attrName, newAttr);
                    resultAttr.put(attrName, newAttr);
                    isChanged = true;
                }else {
                    String nVal = newAttr.getValue();
                    String oVal = oAttr.getValue();
                    // String comparison: equal values leave both maps untouched; a differing value
                    // updates the existing object rather than replacing it.
                    if (!oVal.equals(nVal)) {
                        resultAttr.put(attrName, newAttr);
                        oAttr.setValue(nVal);
                        isChanged = true;
                    }
                }
            }
        }
        return isChanged;
    }

    /**
     * 获取设备属性
     * @param devId 设备id
     * @param subDeviceId 子设备id
     * @param timeout 超时时间
     */
    public abstract void readAttribute(String devId, String name, ArrayList<Integer> subDeviceId, int timeout, ReadCallback callback);

    /**
     * CommandResult carries the error and value into the posted callback; value is only filled on
     * RET_USDK_OK. Every outcome, including early rejections, reaches the callback through
     * CallbackExecutor.
     */
    public void readDeviceAttribute(final NativeSender sender, final String devId, final String name, final ArrayList<Integer> subDeviceId, final int timeout, final ReadCallback callback){
        final CommandResult result = new CommandResult();
        if(!isStarted()){
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    result.errorConst = ErrorConst.ERR_MODULE_UNSTARTED;
                    if(callback!=null){
                        callback.onResult(result.errorConst, result.value);
                    }else {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        Device device = deviceMap.get(devId);
        // A request naming more than one sub-device is rejected for commercial air conditioners.
        // With an unknown devId such a request gets a not-found result.
        if(isMultiSubDevice(subDeviceId) && device == null){
            Logger.error("tryReadDeviceAttribute device not found in deviceMap ");
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    result.errorConst = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
                    if(callback!=null){
                        callback.onResult(result.errorConst, result.value);
                    }else {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }
        // Reached with a non-null device whenever the list has two or more ids, since the previous
        // check returned otherwise.
        if(isMultiSubDevice(subDeviceId) && device.isCommercialAirConditioner()){
            Logger.error("tryReadDeviceAttribute Commercial air conditioning does not support control multiple subDevice ");
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    result.errorConst = ErrorConst.ERR_USDK_NOT_SUPPORT;
                    if(callback!=null){
                        callback.onResult(result.errorConst, result.value);
                    }else {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        // IllegalArgumentException from the setters or from sendRequest is reported as
        // ERR_USDK_INVALID_PARAM instead of propagating to the caller.
        DeviceAttrReadReq req = new DeviceAttrReadReq();
        try {
            req.setNativeSender(sender);
            req.setDevId(devId);
            req.setName(name);
            req.setSubdeviceList(subDeviceId);
            req.setTimeout(timeout);
            RequestSender.getInstance().sendRequest(req, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp resp) {
                    // The native error number is mapped to an ErrorConst; an invalid-command reply
                    // also records the response's reason as the second error id.
                    result.errorConst = ErrorConst.getErrorConstById(resp.getErrNo());
                    if(result.errorConst==ErrorConst.RET_USDK_OK){
                        result.value = ((DeviceAttrReadResp) resp).getValue();
                    }else if(result.errorConst==ErrorConst.ERR_USDK_INVALID_COMMAND){
                        result.errorConst.setSecondErrorId(((DeviceAttrReadResp) resp).getReason());
                    }
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if(callback!=null){
                                callback.onResult(result.errorConst, result.value);
                            }else {
                                Logger.warn("readDeviceAttribute callback is null,so give up callback");
                            }
                        }
                    });
                }
            });
        }catch (IllegalArgumentException e){
            Logger.error("tryReadDeviceAttr Error = %s", e.getMessage());
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    result.errorConst = ErrorConst.ERR_USDK_INVALID_PARAM;
                    if(callback!=null){
                        callback.onResult(result.errorConst, result.value);
                    }else {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
        }
    }

    /**
     * 设置设备属性
     * @param devId 设备id
     * @param name 设备属性名
     * @param value 设备属性值
     */
    public abstract void sendDeviceAttribute(String devId, String name, String value, ArrayList<Integer> subDeviceId, boolean multiControl, int timeout, ErrorCallback callback);

    /**
     * Posts the result to CallbackExecutor; a null callback means nothing is posted at all.
     */
    protected void callbackResult(final ErrorConst error, final ErrorCallback callback){
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if(callback != null){
                        callback.onCallback(error);
                    }
                }
            });
        }
    }

    /**
     * 发送属性值
     * @param sender 发送者
     * @param devId 设备id
     * @param name 属性名
     * @param value 设置值
     * @param subDeviceList 子设备列表
     * @param timeout 超时时间
     */
    protected void sendDeviceAttribute(final NativeSender sender, final String devId, String name, String value, ArrayList<Integer> subDeviceList, boolean isChecked, int timeout, final ErrorCallback callback) {
        // Unlike the read and operation paths, the device must exist whatever the sub-device list
        // holds. A null list is refused with ERR_USDK_INVALID_PARAM when isChecked is true and
        // ERR_USDK_NOT_SUPPORT otherwise; an empty list is sent.
        if(!isStarted()){
            callbackResult(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        Device device = deviceMap.get(devId);
        if(device==null){
            Logger.error("writeDeviceAttribute device not found in deviceMap ");
            callbackResult(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }

        // Two or more sub-device ids on a commercial air conditioner are refused before any
        // request is built.
        if(isMultiSubDevice(subDeviceList) && device.isCommercialAirConditioner()){
            Logger.error("writeDeviceAttribute Commercial air conditioning does not support control multiple subDevice ");
            callbackResult(ErrorConst.ERR_USDK_NOT_SUPPORT, callback);
            return;
        }

        if(subDeviceList == null){
            if(isChecked){
                Logger.error("writeDeviceAttribute subdeviceList is null");
                callbackResult(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            }else{
                Logger.error("writeDeviceAttribute subdeviceList is null");
                callbackResult(ErrorConst.ERR_USDK_NOT_SUPPORT, callback);
            }
            return;
        }

        DeviceAttrWriteReq reqjson = new DeviceAttrWriteReq();
        try{
            reqjson.setNativeSender(sender);
            reqjson.setDevId(devId);
            reqjson.setName(name);
            reqjson.setValue(value);
            reqjson.setTimeout(timeout);
            reqjson.setSubdeviceList(subDeviceList);

            // The reply goes through callbackResult, so the caller's callback runs on
            // CallbackExecutor, not on the response thread.
            RequestSender.getInstance().sendRequest(reqjson, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp resp) {
                    ErrorConst errorConst = ErrorConst.getErrorConstById(resp.getErrNo());
                    if(errorConst==ErrorConst.ERR_USDK_INVALID_COMMAND){
                        errorConst.setSecondErrorId(((DeviceAttrWriteResp) resp).getReason());
                    }
                    callbackResult(errorConst, callback);
                }
            });
        }catch (IllegalArgumentException e){
            Logger.error("writeDeviceAttribute Error = %s", e.getMessage());
            callbackResult(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        }
    }

    /**
     * 执行设备操作
     * @param devId 设备id
     * @param name 操作名字
     * @param operArgList 操作参数列表
     * @param subDeviceId 子设备id列表
     * @param timeout 超时时间
     */
    public abstract void execOperation(String devId, String name, ArrayList<DeviceOperArg> operArgList, ArrayList<Integer> subDeviceId, boolean multiControl, int timeout, ErrorCallback callback);

    /**
     * 执行设备操作
     * @param devId 设备id
     * @param name 操作名字
     * @param OperArgList 操作参数列表
     * @param subDeviceId 子设备id列表
     * @param timeout 超时时间
     */
    public void execDeviceOperation(final NativeSender sender, final String devId, String name, List<DeviceOperArg> OperArgList, ArrayList<Integer> subDeviceId, boolean isChecked, int timeout,final ErrorCallback callback){
        // Same shape as sendDeviceAttribute: started check, device checks, null-list handling by
        // isChecked, then one request whose reply is mapped and posted.
        if(!isStarted()){
            callbackResult(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        // Unlike sendDeviceAttribute, an unknown devId gets a not-found result only when
        // isMultiSubDevice is true. operReq never receives subDeviceId, which is only checked
        // here.
        Device device = deviceMap.get(devId);
        if(isMultiSubDevice(subDeviceId) && device == null){
            Logger.error("execDeviceOperation device not found in deviceMap ");
            callbackResult(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }
        if(isMultiSubDevice(subDeviceId) && device.isCommercialAirConditioner()){
            Logger.error("execDeviceOperation Commercial air conditioning does not support control multiple subDevice ");
            callbackResult(ErrorConst.ERR_USDK_NOT_SUPPORT, callback);
            return;
        }

        // A null list gives ERR_USDK_INVALID_PARAM when isChecked is true and ERR_USDK_NOT_SUPPORT
        // otherwise; an empty list continues.
        if(subDeviceId == null){
            if(isChecked){
                Logger.error("execDeviceOperation subdeviceList is null");
                callbackResult(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            }else{
                Logger.error("execDeviceOperation subdeviceList is null");
                callbackResult(ErrorConst.ERR_USDK_NOT_SUPPORT, callback);
            }
            return;
        }

        DeviceOperReq operReq = new DeviceOperReq();
        try{
            operReq.setNativeSender(sender);
            operReq.setDevId(devId);
            operReq.setOp(name);
            // Each DeviceOperArg is copied by name and value into an OperArgs, keeping the
            // caller's order.
            ArrayList<OperArgs> jsonOperArgs = new ArrayList<OperArgs>(OperArgList.size());
            for(DeviceOperArg args : OperArgList){
                OperArgs temp = new OperArgs();
                temp.setValue(args.getValue());
                temp.setName(args.getName());
                jsonOperArgs.add(temp);
            }
            operReq.setArgs(jsonOperArgs);
            operReq.setTimeout(timeout);
            RequestSender.getInstance().sendRequest(operReq, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp resp) {
                    ErrorConst errorConst = ErrorConst.getErrorConstById(resp.getErrNo());
                    if(errorConst==ErrorConst.ERR_USDK_INVALID_COMMAND){
                        errorConst.setSecondErrorId(((DeviceOperResp) resp).getReason());
                    }
                    callbackResult(errorConst, callback);
                }
            });
        }catch (IllegalArgumentException e){
            Logger.error("execDeviceOperation Error = %s", e.getMessage());
            callbackResult(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        }
    }

    /**
     * True only for two or more ids. Example: null, [] and [3] give false; [3, 5] gives true.
     */
    private boolean isMultiSubDevice(ArrayList<Integer> subDeviceId) {
        return subDeviceId != null && subDeviceId.size()>1;
    }

    /**
     * 断开网关连接
     */
    public void disconnect(final String macGateWay, final ErrorCallback callback){
        // Runs on the work handler. The cached device is told it disconnected only when
        // tryDisconnectDevice returns OK for this gateway.
        ThreadManager.getInstance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the work handler thread, so the subclass's disconnect never blocks the
                // caller.
                ErrorConst ec =  tryDisconnectDevice(macGateWay);
                if(ErrorConst.RET_USDK_OK==ec){
                    Device device = deviceMap.get(macGateWay);
                    if(device!=null)
                        device.onDisconnected();
                }

                // callbackResult already ignores a null callback; this branch only adds the
                // warning log.
                if (callback == null) {
                    Logger.warn("disConnect callback is null,so give up this callback.");
                    return;
                }
                callbackResult(ec, callback);
            }
        });
    }

    /**
     * Both APP_ID and APP_KEY meta-data values must be non-null and non-empty.
     */
    private boolean checkAppConfig(){
        String appId = MetaDataUtil.getMetaString(context,"APP_ID");
        String appKey = MetaDataUtil.getMetaString(context,"APP_KEY");
        if (appId == null || appId.equals("") || appKey == null || appKey.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * fetchLoop's implementation dequeues the id on both outcomes and does nothing else.
     */
    protected interface PropertyCallback{
        void onSuccess(String devId);
        void onFail(String devId);
    }

    /**
     * One queue of device ids plus at most one background loop that starts a DevicePropertyTask
     * per queued id.
     */
    protected class PropertyFetcher {
        /**
         * Pause after each full pass over the queue.
         */
        private static final long LOOP_INTERVAL_MS = 1000;
        /**
         * Pause between starting two devices in the same pass.
         */
        private static final long ITEM_INTERVAL_MS = 10;
        /**
         * May hold the same id more than once; add and remove lock on the list itself.
         */
        private ArrayList<String> pendingDevIds = new ArrayList<String>();
        /**
         * Set while a fetch loop runs; startFetch uses it so a second loop is not launched.
         */
        private AtomicBoolean fetching =  new AtomicBoolean(false);

        PropertyFetcher(){
        }

        protected void enqueue(String devId){
            enqueueAndUpdate(devId, true);
        }

        /**
         * @param isUpdate 是否必须更新数据
         */
        protected void enqueueAndUpdate(String devId, boolean isUpdate){
            // The id is queued before the flag change and startFetch, so the loop sees it even if
            // it is already running.
            synchronized (pendingDevIds){
                pendingDevIds.add(devId);
            }
            // Fresh connections pass true and clear hasGetAllProperty; the timed retry passes
            // false and leaves it as is.
            if(isUpdate) {
                Device device = getDevice(devId);
                if (device != null) {
                    device.setHasGetAllProperty(false);
                }
            }
            startFetch();

        }

        /**
         * Removes one occurrence of the id; other duplicates stay queued.
         */
        private void dequeue(String devId){
            synchronized (pendingDevIds){
                pendingDevIds.remove(devId);
            }
        }

        /**
         * synchronized together with the flag means at most one loop runs. The loop clears the
         * flag after seeing an empty queue, so an id added in between would wait; onPostExecute
         * restarts the loop when the queue is non-empty again.
         */
        private synchronized void startFetch(){
            //确保只有一个在执行循环
            if(!fetching.get()){
                fetching.set(true);
                new BackgroundTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... strings) {
                        Logger.debug("get all property start");
                        fetchLoop();
                        Logger.debug("get all property end");
                        fetching.set(false);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // Catches ids queued after the loop's final empty check but before
                        // fetching was cleared.
                        if(pendingDevIds.size()>0){
                            startFetch();
                        }
                    }
                }.execute(new Void[]{});
            }

        }

        /**
         * Each pass works on a snapshot, removes each id before starting its task, and the task's
         * callbacks remove the id again, which only matters if it was queued once more.
         */
        private void fetchLoop() {
            PropertyCallback internalCallback = new PropertyCallback() {
                @Override
                public void onSuccess(String devId) {
                    Logger.debug("getAllProperty success devId<%s>", devId);
                    dequeue(devId);
                }

                @Override
                public void onFail(String devId) {
                    Logger.debug("getAllProperty fail devId<%s>", devId);
                    dequeue(devId);
                }
            };
            // Ends only when a snapshot is empty. Example: three queued devices take about 30 ms
            // of item pauses plus one second before the next pass.
            while(true){
                Logger.debug("getAllProperty loop...");
                ArrayList<String> pendingDevIdsCopy = new ArrayList<String>(pendingDevIds);
                if(pendingDevIdsCopy.size()==0){
                    Logger.debug("getAllProperty loop end");
                    break;
                }
                for(String devId : pendingDevIdsCopy){
                    Device device = getDevice(devId);
                    // Ids no longer in the device map are dropped without a task.
                    if(device==null) {
                        Logger.info("getAllProperty null device<%s>", devId==null?"":devId);
                        dequeue(devId);
                        continue;
                    }
                    // start runs synchronously on this loop thread up to issuing the operation;
                    // its result arrives later through ErrorCallback.
                    DevicePropertyTask task = new DevicePropertyTask(device, internalCallback);
                    dequeue(devId);
                    task.start();
                    Logger.debug("getAllProperty devId<%s>", device.getDeviceId());
                    SystemClock.sleep(ITEM_INTERVAL_MS);
                }
                SystemClock.sleep(LOOP_INTERVAL_MS);
            }

        }
    }

    /**
     * One getAllProperty attempt for one device, reporting success or failure through the
     * PropertyCallback.
     */
    protected class DevicePropertyTask{
        /**
         * Used both as the operation timeout and as the delay before the retry re-queues the
         * device.
         */
        private static final int TIMEOUT_SEC = 15;
        private Device device;
        private PropertyCallback callback;

        DevicePropertyTask(Device device, PropertyCallback callback){
            this.device = device;
            this.callback = callback;
        }

        /**
         * Ready when attributes are cached or the status is READY, promoting CONNECTED to READY on
         * the way. A sub-device-capable device also counts as ready if any sub-device is not
         * OFFLINE; an empty or null sub-device list does not.
         */
        private boolean isDataReady(){
            if(!device.getAttributeMap().isEmpty() || device.getStatus() == DeviceStatus.STATUS_READY){
                Logger.info("DeviceOperResp getAllProperty exit, AttributeMap is not empty ");
                if(device.getStatus() == DeviceStatus.STATUS_CONNECTED){
                    device.setStatus(DeviceStatus.STATUS_READY, 0);
                }
                return true;
            }
            if(device.supportsSubDevice()){
                ArrayList<Device> subList = device.getSubDeviceList();
                if(subList == null || subList.size()<=0)
                    return false;
                for(Device subDevice : subList){
                    Logger.info("DeviceOperResp getAllProperty exit, subDeviceList is not empty & at least one is not offline");
                    if(subDevice.getStatus() != DeviceStatus.STATUS_OFFLINE){
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A device that is not on-connected, released, UNCONNECT, OFFLINE or CONNECTING gets no
         * getAllProperty.
         */
        private boolean isUnavailable(){
            if(!device.isOnConnected() || device.isReleased() || device.getStatus() == DeviceStatus.STATUS_UNCONNECT || device.getStatus() == DeviceStatus.STATUS_OFFLINE
                    || device.getStatus() == DeviceStatus.STATUS_CONNECTING){
                return true;
            }
            return false;
        }

        /**
         * Also runs on failure, so hasGetAllProperty true means the fetch finished, not that it
         * succeeded.
         */
        private void resetFlags(){
            device.setFetchingProperty(false);
            device.setHasGetAllProperty(true);
        }

        /**
         * Order matters: the fetching flag is set first, then unavailable devices fail, ready
         * devices succeed, and only the rest get a retry timer and the getAllProperty operation.
         */
        protected void start(){
            device.setFetchingProperty(true);//标志一个device的getAllProperty正在被执行
            if(isUnavailable()){
                resetFlags();
                callback.onFail(device.getDeviceId());
                return;
            }

            if(isDataReady()){
                resetFlags();
                callback.onSuccess(device.getDeviceId());
                return;
            }

            // The delayed re-queue fires after 15 s, even on success, unless the device reports
            // getAllProperty as unsupported, and passes isUpdate false. The next pass then sees
            // the data as ready, or tries again.
            final Runnable retry = new Runnable() {
                @Override
                public void run() {
                    propertyFetcher.enqueueAndUpdate(device.getDeviceId(), false);
                }
            };
            // 15 × 1000 = 15000 ms on the main-looper handler.
            handler.postDelayed(retry, TIMEOUT_SEC * 1000);
            device.execOperation("getAllProperty", new ArrayList<DeviceOperArg>(), TIMEOUT_SEC, new ErrorCallback(){
                @Override
                public void onCallback(ErrorConst ec) {
                    int errNo = ec.getErrorId();
                    Logger.debug("DeviceOperResp getAllProperty:%s ", ec);
                    // These two codes are treated as getAllProperty being unsupported: the retry
                    // is cancelled, the status is kept but records the error number, the flags are
                    // reset and the task fails.
                    if(errNo == -1001 || errNo == -1002){
                        Logger.info("device not support getAllProperty:%s", errNo);
                        handler.removeCallbacks(retry);
                        device.setStatus(device.getStatus(), errNo);
                        resetFlags();
                        callback.onFail(device.getDeviceId());
                    } else if(ErrorConst.RET_USDK_OK != ec){
                        // Other errors record the error number but leave the retry timer running,
                        // so the device is fetched again after 15 s.
                        device.setStatus(device.getStatus(), errNo);
                    }
                }
            });
            // The count rises with every issued getAllProperty, including retries; alarms are
            // fetched only when this increment brings it to 1.
            device.increaseFetchCount();
            if(device.getFetchCount()==1) {
                fetchAllAlarm(device.getDeviceId());
            }
        }
    }

    /**
     * Tracks devices by unique id and runs at most one background loop that marks silent devices
     * offline and stops tracking them.
     */
    protected class OnlineChecker {
        /**
         * Keyed by getUniqueId; devices with an empty unique id are never tracked.
         */
        private ConcurrentHashMap<String, Device> onlineDevices = new ConcurrentHashMap<String, Device>();
        private AtomicBoolean checking = new AtomicBoolean(false);
        /**
         * 10 × 60 × 1000 = 600000 ms of silence before a device is marked offline.
         */
        private static final long OFFLINE_TIMEOUT_MS = 10 * 60 * 1000L;//10 min
        /**
         * Pause between full passes over the tracked devices.
         */
        private static final long CHECK_INTERVAL_MS = 30 * 1000L;//30 sec
        /**
         * Pause after each device found online.
         */
        private static final long CHECK_GAP_MS = 50;//50 ms

        OnlineChecker(){

        }

        /**
         * Refreshes the online time and sets CONNECTED when the device has no alarms and no
         * attributes, READY otherwise, even if it was OFFLINE. It then starts the check loop if it
         * is not running.
         */
        public void track(Device device){
            if(device!=null) {
                device.refreshOnlineTime();
                if(CollectionUtil.isEmpty(device.getAlarmList()) && (device.getAttributeMap() == null || device.getAttributeMap().isEmpty())) {
                    device.setStatus(DeviceStatus.STATUS_CONNECTED, 0);
                }else {
                    device.setStatus(DeviceStatus.STATUS_READY, 0);
                }
                String deviceId = device.getUniqueId();
                if(!TextUtils.isEmpty(deviceId)) {
                    onlineDevices.put(deviceId, device);
                    startCheck();
                }
            }
        }

        /**
         * Only stops tracking; callers set the OFFLINE status themselves where needed.
         */
        private void untrack(Device device){
            String deviceId = device.getUniqueId();
            if(!TextUtils.isEmpty(deviceId)) {
                onlineDevices.remove(deviceId);
            }
        }

        /**
         * Same single-loop pattern as PropertyFetcher.startFetch, restarting from onPostExecute if
         * devices were tracked while the loop was ending.
         */
        private synchronized void startCheck(){
            if(!checking.get()){
                checking.set(true);
                new BackgroundTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... strings) {
                        Logger.debug("checkOnLine start");
                        checkLoop();
                        Logger.debug("checkOnLine end");
                        checking.set(false);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if(onlineDevices.size()>0){
                            startCheck();
                        }
                    }
                }.execute(new Void[]{});
            }

        }

        /**
         * Each pass snapshots the tracked devices and skips any already marked as being checked.
         * Offline devices are untracked; the loop breaks at the start of the first pass that finds
         * none left, after one more 30 s pause.
         */
        private void checkLoop() {
            while(true){
                Logger.debug("checkOnLine loop...");
                ArrayList<Device> onlineDevicesCopy = new ArrayList<Device>(onlineDevices.values());
                if(onlineDevicesCopy.size()==0){
                    break;
                }
                for(Device device : onlineDevicesCopy){
                    if(device!=null){
                        if(!device.isOnlineChecking()) {
                            device.setOnlineChecking(true);//标记正在检查在线状态
                            if (isOnline(device)) {
                                device.setOnlineChecking(false);
                                try {
                                    Thread.sleep(CHECK_GAP_MS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                device.setOnlineChecking(false);
                                untrack(device);
                            }
                        }
                    }
                }
                SystemClock.sleep(CHECK_INTERVAL_MS);
            }
        }

        /**
         * An OFFLINE device returns false without changes. Otherwise, example: last online time
         * 1000000 with now 1600000 gives a gap of 600000, so it becomes OFFLINE; with now 1599999
         * it stays online.
         */
        private boolean isOnline(Device device) {
            boolean online = false;
            if(device.getStatus()!=DeviceStatus.STATUS_OFFLINE) {
                long lastOnLineTime = device.getLastOnlineTime();
                long now = System.currentTimeMillis();
                Logger.info("checkOnline <%s> <%s>,now is %d, lastOnLineTime: %d.", getClass().getName(), device.getUniqueId(), now, lastOnLineTime);
                long offLineTimeout = now - lastOnLineTime;
                if (offLineTimeout >= OFFLINE_TIMEOUT_MS) {
                    Logger.info("checkOnline OFFLINE <%s>", device.getUniqueId());
                    device.setStatus(DeviceStatus.STATUS_OFFLINE, 0);
                } else {
                    online = true;
                }

            }
            return online;
        }
    }
}
