package com.galdarix.uhome.control.base.device;

import android.os.SystemClock;

import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.base.protocol.ProtocolParser;
import com.galdarix.uhome.control.base.info.SubDeviceInfo;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One control channel (cloud, local or noumenon) to one device or sub-device: its ids, its state,
 * the attributes and alarms it has seen, and the operations its service carries out. A device with
 * sub id 0 is a main device; others are units of a multi-unit appliance.
 */
public abstract class Device {
    /** Commercial (multi-unit) air conditioners: one command cannot address several units. */
    private static final String COMMERCIAL_AC_TYPE = "04";
    private static final int DEFAULT_TIMEOUT = 15;

    protected String deviceId;
    protected String deviceKey;
    protected String address;
    protected String ip;
    protected int port;
    private SubDeviceInfo subInfo;
    private volatile DeviceStatus status = DeviceStatus.STATUS_UNCONNECT;
    private DeviceListener listener;
    private final HashMap<String, DeviceAttr> attributeMap = new HashMap<>();
    private final ArrayList<DeviceAlarmItem> alarmList = new ArrayList<>();
    private final ArrayList<Device> subDevices = new ArrayList<>();
    private volatile boolean connected;
    private volatile boolean connecting;
    private volatile boolean subscribe;
    private volatile boolean onlineChecking;
    private volatile boolean fetchingProperty;
    private volatile boolean hasGetAllProperty;
    private volatile boolean released;
    private volatile boolean busy;
    private volatile boolean readyToBind;
    private volatile boolean subDeviceOnline;
    private int fetchCount;
    private long lastOnlineTime;
    private int securityVersion;
    private String uplusId;
    private DeviceProtocol protocol = DeviceProtocol.DEV_PROT_STD;

    protected Device(String deviceId, String deviceKey, String address, int subId) {
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.uplusId = deviceKey;
        this.address = address;
        this.subInfo = new SubDeviceInfo(subId);
    }

    // ---- channel operations ----

    public abstract BaseControlService getControlService();

    public abstract void connect(boolean subscribe, ErrorCallback callback);

    public abstract void disconnect(ErrorCallback callback);

    public abstract void readAttribute(String attrName, ReadCallback callback);

    public abstract void readAttribute(String attrName, int timeout, ReadCallback callback);

    public abstract void writeAttribute(String name, String value, ErrorCallback callback);

    public abstract void writeAttribute(String name, String value, int timeout, ErrorCallback callback);

    public abstract void writeAttribute(String name, String value, ArrayList<Integer> subdeviceList, int timeout,
                                        ErrorCallback callback);

    public abstract void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args, ErrorCallback callback);

    public abstract void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args, int timeout,
                                             ErrorCallback callback);

    public abstract void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args,
                                             ArrayList<Integer> subdeviceList, int timeout, ErrorCallback callback);

    /** The older name of execDeviceOperation. */
    public void execOperation(String operation, ArrayList<DeviceOperArg> args, ErrorCallback callback) {
        execDeviceOperation(operation, args, callback);
    }

    public void execOperation(String operation, ArrayList<DeviceOperArg> args, int timeout, ErrorCallback callback) {
        execDeviceOperation(operation, args, timeout, callback);
    }

    /** Disconnects and forgets the device; channels that hold more state override it. */
    public void release() {
        released = true;
        disconnect(null);
    }

    public void destroy() {
        release();
    }

    public void disconnect(String deviceId, int type, ErrorCallback callback) {
        disconnect(callback);
    }

    /** Only a local channel can hand out bind info. */
    public void getBindInfo(String token, ConnectCallback callback, TraceCallback traceCallback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, null);
    }

    public void getBindInfo(String gatewayId, ConnectCallback callback, UhomeListener bindInfoCallback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, null);
    }

    public void getNetQuality(String token, BindCallback callback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_NETQUALITY, null, 0);
    }

    public void authorize(String token, ErrorCallback callback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
    }

    public void unauthorize(String token, ErrorCallback callback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
    }

    public void getAuthState(String token, AuthStateCallback callback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE, false);
    }

    public void connectGateway(String deviceId, ConnectCallback callback, UhomeListener eventCallback) {
        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, null);
    }

    public void notifyDeviceNotLocal(String mac, int ipInteger, ErrorCallback callback) {
        callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
    }

    /** Called by the service when the channel dropped the connection. */
    public void onDisconnected() {
        connected = false;
        connecting = false;
    }

    // ---- ids ----

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getProductId() {
        return deviceKey;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getMacAddress() {
        return address;
    }

    public String getAddress() {
        return address;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /** Key of a sub-device: device id and sub id. */
    public String getSubDeviceKey() {
        return deviceId + "-" + getSubId();
    }

    /** Unique among all devices and sub-devices. */
    public String getUniqueId() {
        return isSubDevice() ? getSubDeviceKey() : deviceId;
    }

    public SubDeviceInfo getSubInfo() {
        return subInfo;
    }

    public SubDeviceInfo getSubDeviceInfo() {
        return subInfo;
    }

    public SubDeviceInfo getSubdevice() {
        return subInfo;
    }

    public int getSubId() {
        return subInfo.getSubId();
    }

    public int getSubIndex() {
        return subInfo.getSubId();
    }

    public void setSubId(int subId) {
        this.subInfo = new SubDeviceInfo(subId);
    }

    public void setSubIndex(int subId) {
        setSubId(subId);
    }

    public boolean isSubDevice() {
        return getSubId() != 0;
    }

    /**
     * The sub ids a command goes to: the given list when one is asked for, else this sub-device's
     * own id, else an empty list (the whole device).
     */
    public ArrayList<Integer> getSubDeviceList(ArrayList<DeviceOperArg> args, ArrayList<Integer> subdeviceList,
                                               boolean useGiven) {
        if (useGiven) {
            return subdeviceList;
        }
        if (isSubDevice()) {
            ArrayList<Integer> own = new ArrayList<>();
            own.add(getSubId());
            return own;
        }
        return new ArrayList<>();
    }

    public ArrayList<Integer> buildSubdevices(ArrayList<DeviceOperArg> args, ArrayList<Integer> subdeviceList,
                                              boolean useGiven) {
        return getSubDeviceList(args, subdeviceList, useGiven);
    }

    // ---- type info read from the uplus id ----

    private String typeCode(int from, int to) {
        return uplusId != null && uplusId.length() >= to ? uplusId.substring(from, to) : "";
    }

    public uSDKDeviceTypeConst getType() {
        return uSDKDeviceTypeConst.UNKNOWN;
    }

    /** The middle type: the third and fourth characters of the uplus id, as a hex number. */
    public int getMiddleType() {
        String code = typeCode(2, 4);
        try {
            return code.isEmpty() ? 0 : Integer.parseInt(code, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSpecialId() {
        return typeCode(4, 8);
    }

    public boolean isCommercialAirConditioner() {
        return COMMERCIAL_AC_TYPE.equals(typeCode(0, 2));
    }

    public DeviceProtocol getProtocol() {
        ProtocolParser.ProtocolDescriptor d = ProtocolParser.parse(uplusId);
        return d == null ? protocol : d.protocol;
    }

    public DeviceProtocol getProtocolType() {
        return protocol;
    }

    public void setProtocolType(DeviceProtocol protocol) {
        this.protocol = protocol;
    }

    public int getSecurityVersion() {
        return securityVersion;
    }

    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isReadyToBind() {
        return readyToBind;
    }

    public void setReadyToBind(boolean readyToBind) {
        this.readyToBind = readyToBind;
    }

    // ---- state ----

    public DeviceStatus getStatus() {
        return status;
    }

    /** Changes the state and tells the listener when it really changed. */
    public void setStatus(DeviceStatus newStatus, int errorNo) {
        DeviceStatus old = status;
        status = newStatus;
        if (newStatus == DeviceStatus.STATUS_CONNECTED || newStatus == DeviceStatus.STATUS_READY) {
            refreshOnlineTime();
        }
        DeviceListener l = listener;
        if (old != newStatus && l != null) {
            l.onStatusChange(newStatus, errorNo);
        }
    }

    /**
     * Whether the channel may only be chosen once READY. Cloud and LAN channels connect from
     * UNCONNECT, so none requires it unless a channel says so.
     */
    public boolean isReadyRequired() {
        return false;
    }

    public boolean isComplex() {
        return !subDevices.isEmpty();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (connected) {
            connecting = false;
        }
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** Connected or connecting: the service keeps reporting this device's events. */
    public boolean isOnConnected() {
        return connected || connecting;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isNeedReply() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isNeedLoadAllState() {
        return !hasGetAllProperty;
    }

    public void setHasGetAllProperty(boolean has) {
        this.hasGetAllProperty = has;
    }

    public boolean isFetchingProperty() {
        return fetchingProperty;
    }

    public void setFetchingProperty(boolean fetching) {
        this.fetchingProperty = fetching;
    }

    public synchronized void increaseFetchCount() {
        fetchCount++;
    }

    public synchronized int getFetchCount() {
        return fetchCount;
    }

    public boolean isOnlineChecking() {
        return onlineChecking;
    }

    public void setOnlineChecking(boolean checking) {
        this.onlineChecking = checking;
    }

    public void refreshOnlineTime() {
        lastOnlineTime = SystemClock.elapsedRealtime();
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    // ---- listener, attributes, alarms, sub-devices ----

    public DeviceListener getDeviceListener() {
        return listener;
    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    public HashMap<String, DeviceAttr> getAttributeMap() {
        return attributeMap;
    }

    public HashMap<String, DeviceAttr> getAttributes() {
        return attributeMap;
    }

    public ArrayList<DeviceAlarmItem> getAlarmList() {
        return alarmList;
    }

    public ArrayList<DeviceAlarmItem> getAlarms() {
        return alarmList;
    }

    public boolean supportsSubDevice() {
        return !isSubDevice() && !subDevices.isEmpty();
    }

    public void setSubDeviceOnline(boolean online) {
        subDeviceOnline = online;
        for (Device sub : subDevices) {
            sub.setStatus(online ? DeviceStatus.STATUS_CONNECTED : DeviceStatus.STATUS_OFFLINE, 0);
        }
    }

    public boolean isSubDeviceOnline() {
        return subDeviceOnline;
    }

    public synchronized Device getSubDevice(int subId) {
        for (Device sub : subDevices) {
            if (sub.getSubId() == subId) {
                return sub;
            }
        }
        return null;
    }

    public synchronized void addSubDevice(Device sub) {
        subDevices.add(sub);
        DeviceListener l = listener;
        if (l != null) {
            l.onSubDeviceChange(new ArrayList<>(subDevices));
        }
    }

    public synchronized ArrayList<Device> getSubDevices() {
        return new ArrayList<>(subDevices);
    }

    public ArrayList<Device> getSubDeviceList() {
        return getSubDevices();
    }

    public int getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    @Override
    public String toString() {
        return "Device{" + deviceId + ", sub=" + getSubId() + ", " + status + "}";
    }
}
