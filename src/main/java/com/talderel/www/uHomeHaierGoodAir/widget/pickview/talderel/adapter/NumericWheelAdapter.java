package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter;

/**
 * 数字滚轮: 一段连续的整数, 或给定的一组整数
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int[] values;

    public NumericWheelAdapter(int minValue, int maxValue) {
        values = new int[Math.max(0, maxValue - minValue + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = minValue + i;
        }
    }

    public NumericWheelAdapter(int[] values) {
        this.values = values == null ? new int[0] : values;
    }

    @Override
    public int getItemsCount() {
        return values.length;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }
}
