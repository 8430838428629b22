package com.talderel.www.uHomeHaierGoodAir.utils;

import android.graphics.Color;

/**
 * 把 0~1 的比例映射为由冷色(蓝)到暖色(橙)的渐变色
 */
public class ColorGradient {

    private static final int START_COLOR = 0xFF2F80ED;
    private static final int END_COLOR = 0xFFFB8C00;

    public int colorForValue(float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        int red = (int) (Color.red(START_COLOR) + (Color.red(END_COLOR) - Color.red(START_COLOR)) * r);
        int green = (int) (Color.green(START_COLOR) + (Color.green(END_COLOR) - Color.green(START_COLOR)) * r);
        int blue = (int) (Color.blue(START_COLOR) + (Color.blue(END_COLOR) - Color.blue(START_COLOR)) * r);
        return Color.rgb(red, green, blue);
    }
}
