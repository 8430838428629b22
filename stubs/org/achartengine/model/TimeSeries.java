// Stand-in for org.achartengine.model.TimeSeries (AChartEngine; no registry serves it).
// A titled series of values over time, in the order added. Only the members the code calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {
    private final String title;
    private final List<Date> times = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public synchronized void add(Date time, double value) {
        times.add(time);
        values.add(value);
    }
}
