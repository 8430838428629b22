package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;

/** Reads one attribute: {"device_attr_read_req": {sn, devId, name, subDev}}. */
public class DeviceAttrReadReq extends BasicDeviceReq {
    @JsonField(name = "name")
    private String name;

    public String getName() {
        return name;
    }

    /** An attribute read needs a name. */
    public void setName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("attribute name is empty");
        }
        this.name = name;
    }

    @Override
    protected String protocolKey() {
        return "device_attr_read_req";
    }

    @Override
    public String toString() {
        return super.toString() + ", name=" + name;
    }
}
