package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

import java.util.ArrayList;

/**
 * A request about one device: its id and the sub-devices it is addressed to (none = the whole
 * device). Sent as {"device_req": {...}} unless a subclass names another key.
 */
public class BasicDeviceReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;

    @JsonField(name = "subDev")
    private ArrayList<Integer> subdeviceList = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ArrayList<Integer> getSubdeviceList() {
        return subdeviceList;
    }

    public void setSubdeviceList(ArrayList<Integer> subdeviceList) {
        this.subdeviceList = subdeviceList == null ? new ArrayList<Integer>() : subdeviceList;
    }

    protected String protocolKey() {
        return "device_req";
    }

    @Override
    public String buildJson() {
        JsonObject json = new JsonObject();
        json.put(protocolKey(), JsonUtil.toJson(this));
        return json.toJsonString();
    }

    @Override
    public String toString() {
        return super.toString() + ", devId=" + devId + ", subDev=" + subdeviceList;
    }
}
