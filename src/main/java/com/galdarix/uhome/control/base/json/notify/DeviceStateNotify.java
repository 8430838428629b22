package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.event.DeviceEventManager;

/**
 * {"device_state_notify": {devId, state, errNo}}: a device's connection changed (CONNECTING,
 * CONNECTED, READY, OFFLINE, UNCONNECT).
 */
public class DeviceStateNotify extends BasicNotify {
    @JsonField(name = "devId")
    String devId;

    @JsonField(name = "state")
    String state;

    @JsonField(name = "errNo")
    int errNo;

    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        protected void handleNotify(BasicNotify notify) {
            DeviceStateNotify n = (DeviceStateNotify) notify;
            DeviceStatus status;
            try {
                status = DeviceStatus.valueOf("STATUS_" + n.state);
            } catch (Exception e) {
                status = DeviceStatus.STATUS_OFFLINE;
            }
            DeviceEventManager.getInstance().notifyStateChange(n.getTo(), n.devId, status, n.errNo);
        }
    };

    @Override
    public NotifyHandler getNotifyHandler() {
        return HANDLER;
    }
}
