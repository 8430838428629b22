/*
 * Groups a device mac with its list of MeasurementPowerPeriod entries. The getter returns the
 * stored list itself, so changes made through it alter this object. Unlike several sibling beans,
 * it is not Serializable.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.util.List;

public class DevicePower {

    private String deviceMac;

    private List<MeasurementPowerPeriod> measurementPowerPeriods;


    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public List<MeasurementPowerPeriod> getMeasurementPowerPeriods() {
        return measurementPowerPeriods;
    }

    public void setMeasurementPowerPeriods(List<MeasurementPowerPeriod> measurementPowerPeriods) {
        this.measurementPowerPeriods = measurementPowerPeriods;
    }


}
