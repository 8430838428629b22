package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The forecast of one hour: time, temperature and weather icon.
 */
public class WeatherPoint implements Serializable {

    private String time;
    private String temperature;
    private String icon;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
