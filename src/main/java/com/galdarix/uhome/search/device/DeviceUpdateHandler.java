/*
 * Turns a parsed device-update notification into a UhomeDevice model and hands it to
 * DeviceEventDispatcher, which delivers it to device listeners.
 * DeviceUpdateNotify.getNotifyHandler returns this singleton, so the inherited NotifyHandler flow
 * passes that notification type into handleNotify.
 */
package com.galdarix.uhome.search.device;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.search.json.notify.DeviceUpdateNotify;
import com.galdarix.uhome.search.model.UhomeDevice;

/**
 * 功能描述：设备更新处理类
 */
public class DeviceUpdateHandler extends NotifyHandler {

    private static class DeviceUpdateHandlerHolder {
        private static DeviceUpdateHandler instance = new DeviceUpdateHandler();
    }

    public static DeviceUpdateHandler getInstance() {
        return DeviceUpdateHandlerHolder.instance;
    }

    private DeviceUpdateHandler() {
    }

    @Override
    protected void handleNotify(BasicNotify notify) {
        // The cast relies on only DeviceUpdateNotify instances being routed here; any other
        // BasicNotify subtype would throw ClassCastException.
        DeviceUpdateNotify deviceUpdateNotify = (DeviceUpdateNotify) notify;
        // The constructor takes the identity and IPv4 endpoint; every other field is copied with
        // setters below before the model is published.
        UhomeDevice uhomeDevice = new UhomeDevice(
                deviceUpdateNotify.getDevId(),
                deviceUpdateNotify.getUplusId(),
                deviceUpdateNotify.getIp4(),
                deviceUpdateNotify.getPort()
        );
        uhomeDevice.setIp6(deviceUpdateNotify.getIp6());
        uhomeDevice.setSharedPort(deviceUpdateNotify.getSharedPort());
        uhomeDevice.setSoftwareType(deviceUpdateNotify.getSoftwareType());
        uhomeDevice.setDevOpType(deviceUpdateNotify.getDevOpType());
        // Wire integers become booleans: 0 is false and any other value, negatives included, is
        // true, so busy=2 yields a busy device.
        uhomeDevice.setBusy(deviceUpdateNotify.getBusy() == 0 ? false : true);
        uhomeDevice.setSecurity(deviceUpdateNotify.getSecurity());
        uhomeDevice.setReadyToBind(deviceUpdateNotify.getReadyToBind() == 0 ? false : true);
        // Only protocolVers becomes the protocol version; the notification's separate protocol
        // field is not carried into the model.
        uhomeDevice.setProtocolVersion(deviceUpdateNotify.getProtocolVers());
        uhomeDevice.setDevFileVersion(deviceUpdateNotify.getDevFileVersion());
        uhomeDevice.setHardwareVersion(deviceUpdateNotify.getHardwareVersion());
        uhomeDevice.setSoftwareVersion(deviceUpdateNotify.getSoftwareVersion());
        uhomeDevice.setEppVersion(deviceUpdateNotify.getEppVersion());
        // The model is complete before it is dispatched, and the dispatcher posts it, so listeners
        // receive it after this method has moved on.
        DeviceEventDispatcher.getInstance().notifyDeviceUpdate(uhomeDevice);
        Logger.debug("notify device update msg %s", deviceUpdateNotify);
    }
}
