package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;

/** Writes one attribute: {"device_attr_write_req": {sn, devId, name, value, subDev}}. */
public class DeviceAttrWriteReq extends BasicDeviceReq {
    @JsonField(name = "name")
    private String name;

    @JsonField(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    /** An attribute write needs a name. */
    public void setName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("attribute name is empty");
        }
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String protocolKey() {
        return "device_attr_write_req";
    }

    @Override
    public String toString() {
        return super.toString() + ", name=" + name + ", value=" + value;
    }
}
