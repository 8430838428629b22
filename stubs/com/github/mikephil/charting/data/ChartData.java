// Stand-in for com.github.mikephil.charting.data.ChartData of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): the x labels and the data sets of one chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<String> xVals;
    private final List<T> dataSets;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Whether each entry's value is written beside it. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** The number of x positions: the labels, or more when an entry lies further right. */
    public int getXValCount() {
        int count = xVals.size();
        for (T set : dataSets) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return count;
    }

    /** The largest and smallest entry values, {min, max}; {0, 0} when there are none. */
    public float[] getYRange() {
        boolean any = false;
        float min = 0;
        float max = 0;
        for (T set : dataSets) {
            for (Entry e : set.getYVals()) {
                if (!any) {
                    min = e.getVal();
                    max = e.getVal();
                    any = true;
                } else {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        return new float[] {min, max};
    }

    public boolean hasEntries() {
        for (T set : dataSets) {
            if (!set.getYVals().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
