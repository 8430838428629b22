package com.galdarix.uhome.control.base.info;

/** Identifies a sub-device (one unit of a multi-unit appliance) by its sub id. */
public class SubDeviceInfo {
    private final int subId;

    public SubDeviceInfo(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }

    public int getIndex() {
        return subId;
    }

    public int getId() {
        return subId;
    }
}
