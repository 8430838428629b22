// Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart v2.0 (JitPack only, not
// a registry we use): the data of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
