// Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart v2.0 (JitPack only,
// not a registry we use): each data set as a line through its entries in x order, straight or as a
// cubic curve, with circles at the entries when asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXMin(int xCount) {
        return 0f;
    }

    @Override
    protected float getXMax(int xCount) {
        return Math.max(1, xCount - 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = new ArrayList<>(set.getYVals());
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return a.getXIndex() - b.getXIndex();
                }
            });
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                xs[i] = xToPixel(entries.get(i).getXIndex());
                ys[i] = yToPixel(entries.get(i).getVal());
            }
            path.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int i = 1; i < xs.length; i++) {
                if (set.isDrawCubicEnabled()) {
                    float prevDx = (xs[i] - xs[Math.max(0, i - 2)]) * k;
                    float prevDy = (ys[i] - ys[Math.max(0, i - 2)]) * k;
                    int next = Math.min(xs.length - 1, i + 1);
                    float curDx = (xs[next] - xs[i - 1]) * k;
                    float curDy = (ys[next] - ys[i - 1]) * k;
                    path.cubicTo(xs[i - 1] + prevDx, ys[i - 1] + prevDy, xs[i] - curDx, ys[i] - curDy, xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setStrokeWidth(Math.max(1f, mDensity));
            mDataPaint.setColor(set.getColor());
            canvas.drawPath(path, mDataPaint);
            float radius = 3f * mDensity;
            for (int i = 0; i < xs.length; i++) {
                if (set.isDrawCirclesEnabled()) {
                    mDataPaint.setStyle(Paint.Style.FILL);
                    mDataPaint.setColor(set.getColor());
                    canvas.drawCircle(xs[i], ys[i], radius, mDataPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mDataPaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2f, mDataPaint);
                    }
                }
                if (mData.isDrawValuesEnabled()) {
                    mTextPaint.setColor(Color.BLACK);
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(entries.get(i).getVal()), xs[i], ys[i] - radius - 2f * mDensity, mTextPaint);
                }
            }
        }
    }
}
