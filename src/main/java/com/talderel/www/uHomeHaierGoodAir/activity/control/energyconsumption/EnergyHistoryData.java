package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption;

import java.io.Serializable;

/**
 * 用电历史列表的一行: 日期文字与电量
 */
public class EnergyHistoryData implements Serializable {
    private String date;
    private float data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }
}
