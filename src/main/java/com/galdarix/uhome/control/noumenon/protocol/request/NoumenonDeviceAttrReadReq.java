/*
 * Attribute read request that adds a from value to the base read request and serializes itself
 * wrapped under the noumenon_device_attr_read_req key. NoumenonNativeSender fills it with device
 * ID, name, sub-device list, timeout and from = 3.
 */
package com.galdarix.uhome.control.noumenon.protocol.request;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;

/**
 * 属性读请求类
 *
 */
public class NoumenonDeviceAttrReadReq extends DeviceAttrReadReq {

    /** 来源 */
    @JsonField(name = "from")
    private int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public String buildJson() {
        // The wrapper object has exactly one key, holding JsonUtil's serialization of this
        // request.
        JsonObject encJson = new JsonObject();
        encJson.put("noumenon_device_attr_read_req", JsonUtil.toJson(this));

        return encJson.toJsonString();
    }

    @Override
    public String toString() {
        return "NoumenonDeviceAttrReadReq{" +
                super.toString() +
                ", from=" + from +
                '}';
    }
}
