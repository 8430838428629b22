package com.talderel.www.uHomeHaierGoodAir.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;

/**
 * 能耗图: 坐标轴为 {@link MyXAxis} / {@link MyYAxis}, 画出轴的单位
 */
public class MyBarChart extends BarChart {

    public MyBarChart(Context context) {
        super(context);
        initAxes();
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAxes();
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAxes();
    }

    private void initAxes() {
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && mData.hasEntries()) {
            ChartUnits.draw(canvas, mContentRect, mTextPaint, mDensity, (MyXAxis) mXAxis, (MyYAxis) mAxisLeft);
        }
    }
}
