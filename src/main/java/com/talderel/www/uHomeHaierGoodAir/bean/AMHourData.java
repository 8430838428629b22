/*
 * Plain holder for one hour of readings: an hour label plus indoor and outdoor PM2.5, temperature
 * and humidity, all as Strings with accessors that only store and return. It matches ACHourData
 * without power consumption. Its humidity fields are named inDoorHum and outDoorHum rather than
 * inDoorHumidity and outDoorHumidity, so code copying between the two types must map those fields
 * by hand.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 小时数据
 *
 */
public class AMHourData {

    private String dateH;
    private String inDoorPm25;
    private String inDoorTemp;
    private String inDoorHum;
    private String outDoorPm25;
    private String outDoorTemp;
    private String outDoorHum;

    public String getDateH() {
        return dateH;
    }

    public void setDateH(String dateH) {
        this.dateH = dateH;
    }

    public String getInDoorPm25() {
        return inDoorPm25;
    }

    public void setInDoorPm25(String inDoorPm25) {
        this.inDoorPm25 = inDoorPm25;
    }

    public String getInDoorTemp() {
        return inDoorTemp;
    }

    public void setInDoorTemp(String inDoorTemp) {
        this.inDoorTemp = inDoorTemp;
    }

    public String getInDoorHum() {
        return inDoorHum;
    }

    public void setInDoorHum(String inDoorHum) {
        this.inDoorHum = inDoorHum;
    }

    public String getOutDoorPm25() {
        return outDoorPm25;
    }

    public void setOutDoorPm25(String outDoorPm25) {
        this.outDoorPm25 = outDoorPm25;
    }

    public String getOutDoorTemp() {
        return outDoorTemp;
    }

    public void setOutDoorTemp(String outDoorTemp) {
        this.outDoorTemp = outDoorTemp;
    }

    public String getOutDoorHum() {
        return outDoorHum;
    }

    public void setOutDoorHum(String outDoorHum) {
        this.outDoorHum = outDoorHum;
    }
}
