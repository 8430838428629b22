// Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart v2.0 (JitPack only, not
// a registry we use): one value at one x index. Only the members the code calls, and the x index
// the chart draws it at.
package com.github.mikephil.charting.data;

public class Entry {
    private float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
