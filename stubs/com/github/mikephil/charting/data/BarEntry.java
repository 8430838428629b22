// Stand-in for com.github.mikephil.charting.data.BarEntry of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): one bar's value at one x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
