/*
 * Holds one room's latest sensor readings and turns them into display strings. Integer.MAX_VALUE,
 * named NONE_SENSOR, marks a missing sensor in every numeric field. Every getter except
 * getAirQuality returns NONE_DATA ("NONE") for that marker instead of the number. An instance
 * built with no arguments therefore reports NONE for every reading, while its air quality starts
 * at LEVEL1.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 功能:设备房间区域当前数据
 */
public class RoomAreaData implements Serializable {

	private static final long serialVersionUID = 7674674646336820215L;
	public final static String NONE_DATA = "NONE";
    public final static int NONE_SENSOR = Integer.MAX_VALUE;
    private int temperature = Integer.MAX_VALUE;
    private int humidity = Integer.MAX_VALUE;
    private String pm25Value = NONE_SENSOR+"";
    private float vocValue = (float) NONE_SENSOR;
    private float formaldehyde = (float) NONE_SENSOR;
    private AirQuality airQuality = AirQuality.LEVEL1;
    private int co2 = Integer.MAX_VALUE;

    public RoomAreaData(){
    }

    public RoomAreaData(int temperature, int humidity, String pm25Value, float voc_val, float hcho_val, AirQuality airQuality, int co2_val){
        this.temperature = temperature;
        this.humidity = humidity;
        this.pm25Value = pm25Value;
        this.vocValue = voc_val;
        this.formaldehyde = hcho_val;
        this.airQuality = airQuality;
        this.co2 = co2_val;
    }

    /**
     * Form used by the older device list (devices/DeviceManager): PM2.5 and VOC as whole numbers,
     * the five-step AirQualityEnum mapped onto the levels, no CO2 reading.
     */
    public RoomAreaData(int temperature, int humidity, int pm25Value, int vocValue, float formaldehyde, AirQualityEnum airQuality){
        // The CO2 slot gets NONE_SENSOR, so getCo2 on this form always returns NONE. PM2.5 becomes
        // its decimal text, so 35 becomes "35".
        this(temperature, humidity, pm25Value + "", (float) vocValue, formaldehyde, toAirQuality(airQuality), NONE_SENSOR);
    }

    /**
     * Null, and any constant other than the four named here, map to NONE.
     */
    private static AirQuality toAirQuality(AirQualityEnum airQuality) {
        if (airQuality == null) {
            return AirQuality.NONE;
        }
        switch (airQuality) {
            case EXCELLENT:
                return AirQuality.LEVEL1;
            case GOOD:
                return AirQuality.LEVEL2;
            case CENTRE:
                return AirQuality.LEVEL3;
            case BAD:
                return AirQuality.LEVEL4;
            default:
                return AirQuality.NONE;
        }
    }

    public String getTemperature() {
        return temperature == Integer.MAX_VALUE ? NONE_DATA : temperature+"";
    }

    public String getHumidity() {
        return humidity == Integer.MAX_VALUE ? NONE_DATA : humidity+"";
    }

    public String getPm25Value() {
        // Checks the end of the string, not equality, so the "2147483647" text set by default or
        // by the int constructor reads as NONE. Any other text, such as "35", comes back
        // unchanged.
        return pm25Value.endsWith(NONE_SENSOR+"") ? NONE_DATA : pm25Value+"";
    }

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public String getVocValue() {
        String result = "0";
        // Zero keeps the preset "0" and is never formatted. Other values get two decimals, so
        // 0.456f gives "0.46".
        if(vocValue == (float) NONE_SENSOR){
            result = NONE_DATA;
        }else {
            DecimalFormat df = new DecimalFormat("0.00");
            if(vocValue != 0){
                result = df.format(vocValue);
            }
        }
        return result;
    }

    public String getFormaldehyde() {
        return formaldehyde == (float) NONE_SENSOR ? NONE_DATA : formaldehyde+"";
    }

    public String getCo2() {
        return co2 == Integer.MAX_VALUE ? NONE_DATA : co2+"";
    }
}
