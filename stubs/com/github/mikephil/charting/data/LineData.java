// Stand-in for com.github.mikephil.charting.data.LineData of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): the data of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
