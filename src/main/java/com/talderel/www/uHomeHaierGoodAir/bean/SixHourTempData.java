/*
 * Holds a city's id and name along with six temperature strings: the current value and five later
 * values. Each value is kept exactly as set, with no parsing, units or ordering checks, and any
 * field never set reads as null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/** 6h Data */
public class SixHourTempData {

    private String cityId;
    private String cityName;

    /**
     * curTemp is followed by later1Temp through later5Temp in that order. Point n of a six-point
     * series therefore maps to curTemp for n = 0 and to latern Temp for n = 1 to 5.
     */
    private String curTemp;
    private String later1Temp;
    private String later2Temp;
    private String later3Temp;
    private String later4Temp;
    private String later5Temp;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCurTemp() {
        return curTemp;
    }

    public void setCurTemp(String curTemp) {
        this.curTemp = curTemp;
    }

    public String getLater1Temp() {
        return later1Temp;
    }

    public void setLater1Temp(String later1Temp) {
        this.later1Temp = later1Temp;
    }

    public String getLater2Temp() {
        return later2Temp;
    }

    public void setLater2Temp(String later2Temp) {
        this.later2Temp = later2Temp;
    }

    public String getLater3Temp() {
        return later3Temp;
    }

    public void setLater3Temp(String later3Temp) {
        this.later3Temp = later3Temp;
    }

    public String getLater4Temp() {
        return later4Temp;
    }

    public void setLater4Temp(String later4Temp) {
        this.later4Temp = later4Temp;
    }

    public String getLater5Temp() {
        return later5Temp;
    }

    public void setLater5Temp(String later5Temp) {
        this.later5Temp = later5Temp;
    }
}
