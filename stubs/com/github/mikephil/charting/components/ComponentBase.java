// Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart v2.0
// (JitPack only, not a registry we use): whether a part of the chart is drawn, and its text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
