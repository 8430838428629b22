/*
 * Represents one device reached through the cloud, turning each device call into a request on the
 * CloudControlService owned by its CloudManager. Connect and disconnect go to the service's
 * connectDevice and disconnect. Reads, writes and operations go to readAttribute,
 * sendDeviceAttribute and execOperation, together with a sub-device list built by the inherited
 * getSubDeviceList. release disconnects first and removes the device from the service only once
 * that disconnect has answered. Sub devices share their parent's id, key and manager and differ
 * only by sub id.
 */
package com.galdarix.uhome.control.cloud.connection;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.service.BaseControlService;

import java.util.ArrayList;

/**
 * 云端设备类
 */
public class CloudDevice extends Device {

    /**
     * Set once by the constructor. Every call except getControlService goes through
     * manager.getService() without a null check, so a working device needs a non-null manager.
     */
    protected CloudManager manager;

    /**
     * The constructor is protected, so devices come from CloudManager.createDevice, which also
     * registers them with the service, or from createSubDevice, which does not register the copy.
     */
    protected CloudDevice(CloudManager manager, String deviceId, String deviceKey) {
        super(deviceId, deviceKey, "", 0);
        this.manager = manager;
    }

    /**
     * 注销并销毁设备。
     * 先断开连接，无论断开是否成功，都将设备从服务中移除
     */
    @Override
    public void release() {
        // removeDevice runs inside this callback, so the device stays registered with the service
        // until the disconnect result arrives.
        disconnect(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!", getDeviceId(), errorConst.getErrorId());
                }
                manager.getService().removeDevice(getDeviceId());
            }
        });
    }

    public CloudDevice createSubDevice(int subId) {
        // The copy reuses the parent's manager, id and key, so service calls made on it still
        // address the parent's deviceId; only the sub id set next tells the two apart.
        CloudDevice cloudDevice = new CloudDevice(getManager(), getDeviceId(), getDeviceKey());
        cloudDevice.setSubId(subId);
        return cloudDevice;
    }

    public CloudManager getManager() {
        return manager;
    }

    @Override
    public void connect(boolean isSubscribe, ErrorCallback cb) {
        // Sub devices never log in on their own, so cb gets
        // ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT.
        if (isSubDevice()) {
            Logger.debug("CloudDevice<%s> subid:%d device can not subscribe!", deviceId, getSubInfo().getSubId());
            if (cb != null) {
                cb.onResult(ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT);
            }
        } else {
            Logger.debug("CloudDevice<%s>　connect ...", deviceId);
            // The service posts the login to the message dispatcher's handler and answers cb from
            // there; the phase and thread checks are in CloudControlService.tryConnectDevice.
            manager.getService().connectDevice(deviceId, deviceKey, isSubscribe, cb);
        }
    }

    @Override
    public void disconnect(ErrorCallback cb) {
        Logger.debug("CloudDevice<%s>　disConnect ...", deviceId);
        manager.getService().disconnect(deviceId, cb);
    }

    @Override
    public BaseControlService getControlService() {
        return manager == null ? null : manager.getService();
    }

    @Override
    public void readAttribute(String attrName, ReadCallback cb) {
        // 15 is the default timeout for every overload that omits one.
        readAttribute(attrName, 15, cb);
    }


    @Override
    public void readAttribute(String attrName, int timeout, ReadCallback cb) {
        Logger.debug("CloudDevice<%s>　readAttribute <%s>...", deviceId, attrName);
        // Without an explicit list, getSubDeviceList gets null arguments and false; the overloads
        // that take subdeviceList pass that list with true.
        manager.getService().readAttribute(deviceId, attrName, getSubDeviceList(null, null, false), timeout, cb);
    }

    @Override
    public void writeAttribute(String attr_name, String attr_value, ErrorCallback cb) {
        writeAttribute(attr_name, attr_value, 15, cb);
    }

    @Override
    public void writeAttribute(String attr_name, String attr_value, int timeout, ErrorCallback cb) {
        Logger.debug("CloudDevice<%s>　writeAttribute <%s> without subdeviceList ", deviceId, attr_name);
        manager.getService().sendDeviceAttribute(
                deviceId,
                attr_name,
                attr_value,
                getSubDeviceList(null, null, false),
                isNeedReply(),
                timeout,
                cb);
    }

    @Override
    public void writeAttribute(String attr_name, String attr_value, ArrayList<Integer> subdeviceList, int timeout, ErrorCallback cb) {
        Logger.debug("CloudDevice<%s>　writeAttribute <%s> subdeviceList <" + subdeviceList + ">", deviceId, attr_name);

        manager.getService().sendDeviceAttribute(deviceId,
                attr_name,
                attr_value,
                getSubDeviceList(null, subdeviceList, true),
                isNeedReply(),
                timeout,
                cb);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> argsList, ErrorCallback cb) {
        execDeviceOperation(operation, argsList, 15, cb);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> argsList, int timeout, ErrorCallback cb) {
        Logger.debug("CloudDevice<%s> execDeviceOperation <%s> args <%s> without subdeviceList", deviceId, operation, argsList);

        // Unlike the attribute calls, argsList is also handed to getSubDeviceList here.
        manager.getService().execOperation(deviceId, operation, argsList, getSubDeviceList(argsList, null, false),
                isNeedReply(),
                timeout,
                cb);
    }

    @Override
    public void execDeviceOperation(String operation, ArrayList<DeviceOperArg> argsList, ArrayList<Integer> subdeviceList, int timeout, ErrorCallback cb) {
        Logger.debug("CloudDevice<%s> execDeviceOperation <%s> args <%s> subdeviceList <%s>", deviceId, operation, argsList, subdeviceList);
        manager.getService().execOperation(deviceId, operation, argsList, getSubDeviceList(argsList, subdeviceList, true),
                isNeedReply(),
                timeout,
                cb);
    }

    @Override
    public void connectGateway(String deviceId, ConnectCallback connectCallback, UhomeListener gatewayEventCallback) {
        // The deviceId parameter is not read: the gateway id is this device's own id. The service
        // answers ERR_USDK_NOT_SUPPORT through connectCallback on a pool thread.
        manager.getService().connectGateway(this.deviceId, null, 0, null, 0, null, true, connectCallback, gatewayEventCallback);
    }

    @Override
    public void notifyDeviceNotLocal(String mac, int ipInteger, ErrorCallback cb) {
        // mac and ipInteger are not passed on; the service answers cb with
        // ERR_USDK_DEVICE_NOT_LOCAL from its thread pool.
        manager.getService().notifyDeviceNotLocal(cb);
    }
}
