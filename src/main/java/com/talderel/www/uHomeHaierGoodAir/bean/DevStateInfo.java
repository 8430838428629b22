package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 场景中设备的目标状态: the state a scene sets on one device (switch, mode, temperature, wind speed, humidity).
 */
public class DevStateInfo implements Serializable {

    private String switchState;
    private String productFunction;
    private String temperature;
    private String windSpeed;
    private String humidity;

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public String getProductFunction() {
        return productFunction;
    }

    public void setProductFunction(String productFunction) {
        this.productFunction = productFunction;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
