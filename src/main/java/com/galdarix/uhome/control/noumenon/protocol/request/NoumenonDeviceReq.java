/*
 * Connect/disconnect request that adds a type and a from value to the basic device request and
 * serializes itself under the noumenon_device_req key. NoumenonNativeSender builds it with type 0
 * in connect and type 1 in disconnect, and with from = 3 in both.
 */
package com.galdarix.uhome.control.noumenon.protocol.request;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

/**
 * 连接/断开请求类
 *
 */
public class NoumenonDeviceReq extends BasicDeviceReq {

    /** 设备操作类型 */
    @JsonField(name = "type")
    private int type;

    /** 来源 */
    @JsonField(name = "from")
    private int from;

    public int getType() {
        return type;
    }

    /**
     * The type is written as given; connect and disconnect share this class and differ only in
     * this value.
     */
    public void setType(int type) {
        this.type = type;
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
        encJson.put("noumenon_device_req", JsonUtil.toJson(this));

        return encJson.toJsonString();
    }

    @Override
    public String toString() {
        return "NoumenonDeviceReq{" +
                super.toString() +
                ", type=" + type +
                ", from=" + from +
                '}';
    }
}
