package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.event.DeviceEventManager;

import java.util.ArrayList;
import java.util.List;

/** {"device_attr_notify": {devId, attrs: [{name, value}]}}: attribute values a device reports. */
public class DeviceAttrNotify extends BasicNotify {
    @JsonField(name = "devId")
    String devId;

    @JsonField(name = "attrs")
    ArrayList<NameValue> attrs = new ArrayList<>();

    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        protected void handleNotify(BasicNotify notify) {
            DeviceAttrNotify n = (DeviceAttrNotify) notify;
            List<DeviceAttr> list = new ArrayList<>();
            for (NameValue nv : n.attrs) {
                list.add(new DeviceAttr(nv.name, nv.value));
            }
            DeviceEventManager.getInstance().notifyAttrChange(n.getTo(), n.devId, list);
        }
    };

    @Override
    public NotifyHandler getNotifyHandler() {
        return HANDLER;
    }
}
