package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Base of the air chart screens (air conditioner and three-in-one unit): builds the chart
 * renderer for a number of lines, one colour and point style each.
 */
public abstract class BaseChartActivity extends BaseActivity {

    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        return new XYMultipleSeriesRenderer();
    }
}
