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

    /**
     * MoveLine's animation steps in fractions of a degree; the point keeps whole degrees.
     */
    public Temperature(String time, float temperature) {
        this(time, Math.round(temperature));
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

    public void setTemperature(float temperature) {
        this.temperature = Math.round(temperature);
    }
}
