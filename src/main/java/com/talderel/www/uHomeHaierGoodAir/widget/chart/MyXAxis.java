package com.talderel.www.uHomeHaierGoodAir.widget.chart;

import com.github.mikephil.charting.components.XAxis;

/**
 * 带单位的 X 轴: 单位(如 "(时)")画在轴的右端
 */
public class MyXAxis extends XAxis {
    private String unit = "";

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public String getUnit() {
        return unit;
    }
}
