package com.galdarix.uhome.control.local.device;

import android.content.Context;

import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.local.service.LocalService;

import java.util.ArrayList;

/**
 * A device reached over the local network at its ip and port, with the user's token.
 */
public class LocalDevice extends Device {
    /** Address type of a device found by LAN search. */
    public static final int ADDRESS_TYPE_LAN = 1;

    private final LocalService service = LocalService.getInstance();
    private String token;
    private int bindMode;
    private String middlewareVersion;
    private String eProtocolVersion;
    private String smartLinkVersion;
    private String gateway;
    private int gatewayPort;

    public LocalDevice(Context context, String deviceId, String uplusId, String ip, int port, String token,
                       DeviceProtocol protocol) {
        super(deviceId, uplusId, ip, 0);
        service.init(context);
        setIp(ip);
        setPort(port);
        this.token = token;
        if (protocol != null) {
            setProtocolType(protocol);
        }
        service.addDevice(deviceId, this);
    }

    private LocalDevice(LocalDevice parent, int subId) {
        super(parent.getDeviceId(), parent.getUplusId(), parent.getIp(), subId);
        setIp(parent.getIp());
        setPort(parent.getPort());
        this.token = parent.token;
    }

    /** A unit of this device; it shares the parent's connection and is not registered itself. */
    public LocalDevice createSubDevice(int subId) {
        return new LocalDevice(this, subId);
    }

    @Override
    public BaseControlService getControlService() {
        return service;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBindMode() {
        return bindMode;
    }

    public void setBindMode(int bindMode) {
        this.bindMode = bindMode;
    }

    public void setMiddlewareVersion(String v) {
        this.middlewareVersion = v;
    }

    public String getMiddlewareVersion() {
        return middlewareVersion;
    }

    public void setEProtocolVersion(String v) {
        this.eProtocolVersion = v;
    }

    public String getEProtocolVersion() {
        return eProtocolVersion;
    }

    public void setSmartLinkVersion(String v) {
        this.smartLinkVersion = v;
    }

    public String getSmartLinkVersion() {
        return smartLinkVersion;
    }

    public int getAddressType() {
        return ADDRESS_TYPE_LAN;
    }

    @Override
    public String getAddress() {
        return getIp();
    }

    /** Where the device should reach the cloud gateway; kept for the next configuration. */
    public void setGatewayAndPort(String host, int port, ErrorCallback callback) {
        this.gateway = host;
        this.gatewayPort = port;
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    public String getGateway() {
        return gateway;
    }

    public int getGatewayPort() {
        return gatewayPort;
    }

    @Override
    public void connect(boolean subscribe, ErrorCallback callback) {
        if (isSubDevice()) {
            callback.onResult(ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT);
            return;
        }
        service.connectDevice(this, subscribe, callback);
    }

    @Override
    public void disconnect(ErrorCallback callback) {
        service.disconnectDevice(this, callback);
    }

    @Override
    public void release() {
        service.disconnectDevice(this, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                service.removeDevice(getDeviceId());
            }
        });
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void getBindInfo(String token, ConnectCallback callback, TraceCallback traceCallback) {
        service.queryBindInfo(getDeviceId(), getIp(), getPort(), token, bindMode, getProtocolType(), true,
                callback, traceCallback);
    }

    @Override
    public void readAttribute(String attrName, ReadCallback callback) {
        readAttribute(attrName, getTimeout(), callback);
    }

    @Override
    public void readAttribute(String attrName, int timeout, ReadCallback callback) {
        service.readAttribute(getDeviceId(), attrName, getSubDeviceList(null, null, false), timeout, callback);
    }

    @Override
    public void writeAttribute(String name, String value, ErrorCallback callback) {
        writeAttribute(name, value, getTimeout(), callback);
    }

    @Override
    public void writeAttribute(String name, String value, int timeout, ErrorCallback callback) {
        service.sendDeviceAttribute(getDeviceId(), name, value, getSubDeviceList(null, null, false),
                isNeedReply(), timeout, callback);
    }

    @Override
    public void writeAttribute(String name, String value, ArrayList<Integer> subdeviceList, int timeout,
                               ErrorCallback callback) {
        service.sendDeviceAttribute(getDeviceId(), name, value, getSubDeviceList(null, subdeviceList, true),
                isNeedReply(), timeout, callback);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args, ErrorCallback callback) {
        execDeviceOperation(operation, args, getTimeout(), callback);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args, int timeout,
                                    ErrorCallback callback) {
        service.execOperation(getDeviceId(), operation, args, getSubDeviceList(args, null, false), isNeedReply(),
                timeout, callback);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> args,
                                    ArrayList<Integer> subdeviceList, int timeout, ErrorCallback callback) {
        service.execOperation(getDeviceId(), operation, args, getSubDeviceList(args, subdeviceList, true),
                isNeedReply(), timeout, callback);
    }
}
