package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 温度点: the temperature of a sleep line at one time of the night.
 */
public class Temperature {
    private String time;
    private int temperature;

    public Temperature(String time, int temperature) {
        this.time = time;
        this.temperature = temperature;
    }

    public String getTime() {
        return time;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
