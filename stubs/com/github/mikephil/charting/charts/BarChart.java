// Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): one column per x index, each data set's bar side by side in it, from zero
// to the entry's value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether each column shows a grey shadow up to the top of the axis. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Whether values are written above their bars, or inside at the top. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float getXMin(int xCount) {
        return -0.5f;
    }

    @Override
    protected float getXMax(int xCount) {
        return xCount - 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        int setCount = sets.size();
        float column = xToPixel(1) - xToPixel(0);
        float zero = yToPixel(0);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < setCount; s++) {
            BarDataSet set = sets.get(s);
            float group = column * (1f - set.getBarSpacePercent() / 100f);
            float barWidth = group / setCount;
            for (BarEntry entry : set.getYVals()) {
                float left = xToPixel(entry.getXIndex()) - group / 2f + s * barWidth;
                if (drawBarShadow) {
                    mDataPaint.setStyle(Paint.Style.FILL);
                    mDataPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContentRect.top, left + barWidth, zero, mDataPaint);
                }
                float top = yToPixel(entry.getVal());
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, zero), left + barWidth, Math.max(top, zero), mDataPaint);
                if (mData.isDrawValuesEnabled()) {
                    mTextPaint.setColor(drawValueAboveBar ? Color.BLACK : Color.WHITE);
                    float textY = drawValueAboveBar ? top - 3f * mDensity : top + mTextPaint.getTextSize();
                    canvas.drawText(formatValue(entry.getVal()), left + barWidth / 2f, textY, mTextPaint);
                }
            }
        }
    }
}
