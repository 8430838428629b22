// Stand-in for org.achartengine.model.XYMultipleSeriesDataset (AChartEngine; no registry serves
// it). The series of one chart. Only the members the code calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<TimeSeries> series = new ArrayList<>();

    public synchronized void addSeries(TimeSeries item) {
        series.add(item);
    }

    public synchronized void clear() {
        series.clear();
    }
}
