package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 一个时段(日、月、年)的用电: 时间、总电量、平均功耗、运行时长, 以及排名与全体平均
 */
public class MeasurementPowerPeriod implements Serializable {
    private String time;
    private float totalPowerConsumption;
    private float averagePowerConsumption;
    private float totalTime;
    private String rank;
    private String allAvePower;
    private String airAmount;

    public String getTime() {
        return time;
    }

    public float getTotalPowerConsumption() {
        return totalPowerConsumption;
    }

    public float getAveragePowerConsumption() {
        return averagePowerConsumption;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public String getRank() {
        return rank;
    }

    public String getAllAvePower() {
        return allAvePower;
    }

    public String getAirAmount() {
        return airAmount;
    }
}
