// Stand-in for org.achartengine.renderer.XYMultipleSeriesRenderer (AChartEngine; no registry
// serves it). The code only passes it around; it holds no settings yet.
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer {
}
