// Stand-in for org.achartengine.chart.PointStyle (AChartEngine; no registry serves it).
// The point styles the code names.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
