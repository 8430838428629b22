package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.control.base.device.DeviceAlarmItem;
import com.galdarix.uhome.control.base.event.DeviceEventManager;

import java.util.ArrayList;
import java.util.List;

/** {"device_alarm_notify": {devId, alarms: [{name, value}]}}: the alarms a device raises. */
public class DeviceAlarmNotify extends BasicNotify {
    @JsonField(name = "devId")
    String devId;

    @JsonField(name = "alarms")
    ArrayList<NameValue> alarms = new ArrayList<>();

    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        protected void handleNotify(BasicNotify notify) {
            DeviceAlarmNotify n = (DeviceAlarmNotify) notify;
            List<DeviceAlarmItem> list = new ArrayList<>();
            for (NameValue nv : n.alarms) {
                list.add(new DeviceAlarmItem(nv.name, nv.value));
            }
            DeviceEventManager.getInstance().notifyAlarmChange(n.getTo(), n.devId, list);
        }
    };

    @Override
    public NotifyHandler getNotifyHandler() {
        return HANDLER;
    }
}
