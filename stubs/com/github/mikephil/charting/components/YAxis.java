// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): a value axis on the left or right, starting at zero, with a number of
// evenly spaced labels up to the data's top or the top set.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;
    private int labelCount = 6;
    private float axisMaxValue = Float.NaN;
    private ValueFormatter valueFormatter;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The top of the axis; without it, the top is the largest value. */
    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's, or the value with at most one decimal. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
