package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

import java.util.ArrayList;

/** A response about one device; reason is the device's own detail code for a refusal. */
public class BasicDeviceResp extends BasicResp {
    @JsonField(name = "devId")
    private String devId;

    @JsonField(name = "reason")
    private int reason;

    @JsonField(name = "subDev")
    private ArrayList<Integer> subDev = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public int getReason() {
        return reason;
    }

    public ArrayList<Integer> getSubDev() {
        return subDev;
    }

    @Override
    public String toString() {
        return super.toString() + ", devId=" + devId + ", reason=" + reason;
    }
}
