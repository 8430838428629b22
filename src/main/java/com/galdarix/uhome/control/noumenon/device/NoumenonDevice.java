package com.galdarix.uhome.control.noumenon.device;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.noumenon.servicve.NoumenonControlService;

import java.util.ArrayList;

/**
 * 通过Native SDK的设备实例，提供连接、属性读取和写入、操作执行功能。
 */
public class NoumenonDevice extends Device {
    // 控制服务
    private NoumenonControlService controlService = NoumenonControlService.getInstance();

    /**
     * 构造函数：提供设备ID和品类ID构造一个设备实例。
     * @param deviceId 设备ID
     * @param productId 品类ID
     */
    public NoumenonDevice(String deviceId, String productId) {
        // An empty MAC address and sub index 0 make this a main device. It then registers itself
        // under its ID so the control service can find it for connect, disconnect and connect
        // status.
        super(deviceId, productId, "", 0);
        controlService.addDevice(deviceId, this);
    }


    /**
     * Copies ID, product, MAC and sub index but does not register with the control service, so a
     * sub-device copy never replaces the main device held under the same ID.
     */
    private NoumenonDevice(NoumenonDevice device){
        super(device.getDeviceId(), device.getProductId(), device.getMacAddress(), device.getSubIndex());
    }


    /**
     * 销毁设备实例。 主要是断开连接和要是从服务实例的设备列表中移除设备。
     */
    @Override
    public void destroy() {
        // Removal from the service runs inside the disconnect callback, so it happens only after
        // disconnect reports back. It happens even when disconnect fails; a failure is only
        // logged.
        disconnect(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst ec) {
                if (ec != ErrorConst.RET_USDK_OK) {
                    Logger.error("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!", getDeviceId(), ec.getErrorId());
                }

                controlService.removeDevice(getDeviceId());
            }
        });
    }

    /**
     * The new instance is built from the given device, not from this one, and takes pos as its sub
     * index.
     */
    public NoumenonDevice withSubdevice(NoumenonDevice device, int pos) {
        NoumenonDevice subDevice = new NoumenonDevice(device);
        subDevice.setSubIndex(pos);

        return subDevice;
    }

    /**
     * 连接设备。
     *
     * @param connectCallback 连接回调。
     */
    @Override
    public void connect(boolean autoSubscribe, ErrorCallback connectCallback) {
        // A sub-device never connects on its own. This branch logs and reports
        // ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT through connectCallback.
        if (isSubDevice()) {
            Logger.info("NoumenonDevice<%s>\u3000sub<id:%d> device can not subscribe!", deviceId, getSubdevice().getIndex());
            if (connectCallback != null) {
                connectCallback.onResult(ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT);
            }
        }
        else {
            Logger.info("NoumenonDevice<%s>\u3000connect ...", deviceId);
            controlService.connectDevice(deviceId, autoSubscribe, connectCallback);
        }
    }


    /**
     * 断开连接。
     *
     * @param disConnectCallback 断开连接回调。
     */
    @Override
    public void disconnect(ErrorCallback disConnectCallback) {
        Logger.info("NoumenonDevice<%s>\u3000disConnect ...", deviceId);
        controlService.disconnect(deviceId, disConnectCallback);
    }

    @Override
    public BaseControlService getControlService() {
        return controlService;
    }

    /**
     * 读取属性。
     *
     * @param attrName < String > 属性名称。
     * @param readAttributeCallback 属性读取结果回调。 [type] = ReadCallback。
     */
    @Override
    public void readAttribute(String attrName, ReadCallback readAttributeCallback) {
        // The default timeout is 15 seconds, the same as for writeAttribute and
        // execDeviceOperation.
        readAttribute(attrName, 15, readAttributeCallback);
    }

    /**
     * 读取属性。
     *
     * @param attrName < String > 属性名称。
     * @param timeoutInSecond 读属性超时时间，单位：秒。
     * @param readAttributeCallback 属性读取结果回调。 [type] = ReadCallback。
     */
    @Override
    public void readAttribute(String attrName, int timeoutInSecond, ReadCallback readAttributeCallback) {
        Logger.info("NoumenonDevice<%s>\u3000readAttribute <%s>...", deviceId, attrName);
        // No sub-device list is given here, so the list comes from buildSubdevices with the flag
        // false.
        controlService.readAttribute(deviceId, attrName, buildSubdevices(null, null, false),
                timeoutInSecond, readAttributeCallback);
    }

    /**
     * 写属性。
     *
     * @param attrName < String > 属性名称。
     * @param attrValue 属性值。
     * @param writeAttributeCallback 属性写结果回调。
     */
    @Override
    public void writeAttribute(String attrName, String attrValue, ErrorCallback writeAttributeCallback) {
        writeAttribute(attrName, attrValue, 15, writeAttributeCallback);
    }

    /**
     * 写属性。
     *
     * @param attrName < String > 属性名称。
     * @param attrValue 属性值。
     * @param timeoutInSecond 写属性超时时间，单位：秒。
     * @param writeAttributeCallback 属性写结果回调。  [type] = ErrorCallback。
     */
    @Override
    public void writeAttribute(String attrName, String attrValue, int timeoutInSecond, ErrorCallback writeAttributeCallback) {
        Logger.info("NoumenonDevice<%s>\u3000writeAttribute <%s> without subdeviceList ", deviceId, attrName);
        // The device's current subscribe state is sent as the autoSubscribe flag for this write.
        controlService.sendDeviceAttribute(deviceId, attrName, attrValue, buildSubdevices(null, null, false), isSubscribe(), timeoutInSecond,
                writeAttributeCallback);
    }


    /**
     * 写属性。
     *
     * @param attrName < String > 属性名称。
     * @param attrValue 属性值。
     * @param subdeviceList 子设备列表。
     * @param timeoutInSecond 写属性超时时间，单位：秒。
     * @param writeAttributeCallback 属性写结果回调。  [type] = ErrorCallback。
     */
    @Override
    public void writeAttribute(String attrName, String attrValue, ArrayList<Integer> subdeviceList, int timeoutInSecond, ErrorCallback writeAttributeCallback) {
        Logger.info("NoumenonDevice<%s>\u3000writeAttribute <%s> subdeviceList <" + subdeviceList + ">", deviceId, attrName);
        // The caller's sub-device list is passed through buildSubdevices with the flag true.
        controlService.sendDeviceAttribute(deviceId, attrName, attrValue, buildSubdevices(null, subdeviceList, true), isSubscribe(), timeoutInSecond,
                writeAttributeCallback);
    }


    /**
     * 操作执行。
     *
     * @param operName < String > 操作名称。
     * @param args < DeviceOperArg > 操作输入参数列表。
     * @param execDeviceOperCallback 操作执行结果回调。 [type] = ErrorCallback。
     */
    @Override
    public void execDeviceOperation(String operName, ArrayList<DeviceOperArg> args, ErrorCallback execDeviceOperCallback) {
        execDeviceOperation(operName, args, 15, execDeviceOperCallback);
    }

    /**
     * 操作执行。
     *
     * @param operName < String > 操作名称。
     * @param args < DeviceOperArg > 操作输入参数列表。
     * @param timeoutInSecond 操作执行超时，单位：秒。
     * @param execDeviceOperCallback 操作执行结果回调。 [type] = ErrorCallback。
     */
    @Override
    public void execDeviceOperation(String operName, ArrayList<DeviceOperArg> args, int timeoutInSecond,
            ErrorCallback execDeviceOperCallback) {
        Logger.info("NoumenonDevice<%s> execDeviceOperation <%s> args <%s> without subdeviceList", deviceId, operName, args);
        // The operation arguments also go to buildSubdevices, together with a null list and the
        // flag false.
        controlService.execOperation(deviceId, operName, args,
                buildSubdevices(args, null, false), isSubscribe(), timeoutInSecond, execDeviceOperCallback);
    }


    /**
     * 操作执行。
     *
     * @param operName < String > 操作名称。
     * @param args < DeviceOperArg > 操作输入参数列表。
     * @param subdeviceList <Integer> 子设备列表。
     * @param timeoutInSecond 操作执行超时，单位：秒。
     * @param execDeviceOperCallback 操作执行结果回调。 [type] = ErrorCallback。
     */
    @Override
    public void execDeviceOperation(String operName, ArrayList<DeviceOperArg> args, ArrayList<Integer> subdeviceList, int timeoutInSecond,
                                    ErrorCallback execDeviceOperCallback) {
        Logger.info("NoumenonDevice<%s> execDeviceOperation <%s> args <%s> subdeviceList <%s>", deviceId, operName, args, subdeviceList);
        controlService.execOperation(deviceId, operName, args,
                buildSubdevices(args, subdeviceList, true), isSubscribe(), timeoutInSecond, execDeviceOperCallback);
    }

    /**
     * 获取绑定信息。
     * @param gateWayId 网关ID
     * @param getInfoCallback 获取信息回调 [type] = ConnectCallback
     * @param bindInfoCallback 绑定信息回调 [type] = UhomeListener
     */
    @Override
    public void getBindInfo(String gateWayId, ConnectCallback getInfoCallback, UhomeListener bindInfoCallback) {
        // gateWayId is not forwarded. The service answers ERR_USDK_NOT_SUPPORT on a pool thread
        // through getInfoCallback, and the shown service code never calls bindInfoCallback.
        controlService.connectGateway(deviceId, null,
                0, null, 0, null, true,
                getInfoCallback, bindInfoCallback);
    }

    @Override
    public void disconnect(String deviceId, int type, ErrorCallback disconnectCallback) {
        // deviceId and type are ignored. This always reports ERR_USDK_DEVICE_NOT_LOCAL
        // asynchronously.
        controlService.reportNotLocal(disconnectCallback);
    }

    @Override
    public String toString() {
        return "NoumenonDevice{" +
                super.toString() +
                "mControlService=" + controlService +
                '}';
    }

}
