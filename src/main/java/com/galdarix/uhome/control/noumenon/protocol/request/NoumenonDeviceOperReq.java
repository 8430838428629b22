/*
 * Operation request that carries the operation name and arguments from the base class, plus len
 * and from, and serializes itself under the noumenon_device_oper_req key. NoumenonNativeSender
 * sets len to the size of the argument list it builds.
 */
package com.galdarix.uhome.control.noumenon.protocol.request;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;

/**
 * 操作执行请求类
 *
 */
public class NoumenonDeviceOperReq extends DeviceOperReq {

    /** 操作参数个数 */
    @JsonField(name = "len")
    private int len;

    /** 来源 */
    @JsonField(name = "from")
    private int from;

    public int getLen() {
        return len;
    }

    /**
     * The value is stored as given and is not checked against the args list. execOperation passes
     * the list's size, e.g. 2 for two arguments.
     */
    public void setLen(int len) {
        this.len = len;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public String buildJson() {
        JsonObject encJson = new JsonObject();
        encJson.put("noumenon_device_oper_req", JsonUtil.toJson(this));

        return encJson.toJsonString();
    }

    @Override
    public String toString() {
        return "NoumenonDeviceOperReq{" +
                super.toString() +
                ", len=" + len +
                ", from=" + from +
                '}';
    }
}
