package com.talderel.www.uHomeHaierGoodAir.widget.chart;

import com.github.mikephil.charting.components.YAxis;

/**
 * 带单位的 Y 轴: 单位(如 "(KW/H)")画在轴的顶端
 */
public class MyYAxis extends YAxis {
    private String unit = "";

    public MyYAxis(AxisDependency axisDependency) {
        super(axisDependency);
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public String getUnit() {
        return unit;
    }
}
