package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;

/** Answer to an attribute read: the attribute's name and value. */
public class DeviceAttrReadResp extends BasicDeviceResp {
    @JsonField(name = "name")
    private String name;

    @JsonField(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return super.toString() + ", name=" + name + ", value=" + value;
    }
}
