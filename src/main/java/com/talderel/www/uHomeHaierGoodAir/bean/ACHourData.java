/*
 * Plain holder for one hour of history readings: an hour label, power consumption, and indoor and
 * outdoor temperature, PM2.5 and humidity. Every value is kept as a String, and the accessors only
 * store and return it, with no parsing, range check or null handling. Converting to numbers is
 * left to whoever reads it.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 小时历史数据
 *
 */
public class ACHourData {

    /**
     * Kept exactly as supplied; no format is enforced.
     */
    private String dateH;
    /**
     * Numeric in meaning but stored as text, so readers must cope with null or non-numeric values.
     */
    private String powerConsumption;
    private String inDoorTemp;
    private String outDoorTemp;
    private String outDoorPm25;
    private String inDoorPm25;
    private String inDoorHumidity;
    private String outDoorHumidity;

    public String getDateH() {
        return dateH;
    }

    public void setDateH(String dateH) {
        this.dateH = dateH;
    }

    public String getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(String powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    public String getInDoorTemp() {
        return inDoorTemp;
    }

    public void setInDoorTemp(String inDoorTemp) {
        this.inDoorTemp = inDoorTemp;
    }

    public String getOutDoorTemp() {
        return outDoorTemp;
    }

    public void setOutDoorTemp(String outDoorTemp) {
        this.outDoorTemp = outDoorTemp;
    }

    public String getOutDoorPm25() {
        return outDoorPm25;
    }

    public void setOutDoorPm25(String outDoorPm25) {
        this.outDoorPm25 = outDoorPm25;
    }

    public String getInDoorPm25() {
        return inDoorPm25;
    }

    public void setInDoorPm25(String inDoorPm25) {
        this.inDoorPm25 = inDoorPm25;
    }

    public String getInDoorHumidity() {
        return inDoorHumidity;
    }

    public void setInDoorHumidity(String inDoorHumidity) {
        this.inDoorHumidity = inDoorHumidity;
    }

    public String getOutDoorHumidity() {
        return outDoorHumidity;
    }

    public void setOutDoorHumidity(String outDoorHumidity) {
        this.outDoorHumidity = outDoorHumidity;
    }
}
