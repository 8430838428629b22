package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One life suggestion (weather index): its name and its advice.
 */
public class WeatherIndex implements Serializable {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
