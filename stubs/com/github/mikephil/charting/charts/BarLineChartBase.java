// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase of MPAndroidChart v2.0 (JitPack
// only, not a registry we use): a chart view with an x axis, a left and a right value axis and a
// legend, that draws its data plainly (no animation, zoom or highlight). Subclasses draw the data
// sets in drawData. Subclasses may put their own axis objects in mXAxis, mAxisLeft and mAxisRight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Legend mLegend = new Legend();
    protected T mData;

    /** Where the data are drawn, worked out on each draw. */
    protected final RectF mContentRect = new RectF();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean highlightEnabled = true;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10f * mDensity);
        mLinePaint.setStrokeWidth(Math.max(1f, mDensity / 2f));
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Plain stand-in: the data appear at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** The x value drawn at the left edge of the content, and at the right edge. */
    protected abstract float getXMin(int xCount);

    protected abstract float getXMax(int xCount);

    /** Draws the data sets inside mContentRect. */
    protected abstract void drawData(Canvas canvas);

    protected float xToPixel(float x) {
        int count = mData.getXValCount();
        float min = getXMin(count);
        float max = getXMax(count);
        float span = max - min <= 0 ? 1f : max - min;
        return mContentRect.left + (x - min) / span * mContentRect.width();
    }

    protected float yToPixel(float y) {
        float span = yMax - yMin <= 0 ? 1f : yMax - yMin;
        return mContentRect.bottom - (y - yMin) / span * mContentRect.height();
    }

    /** The text an entry's value is written as. */
    protected String formatValue(float value) {
        return mAxisLeft.getFormattedLabel(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || !mData.hasEntries()) {
            if (noDataText != null && noDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        computeRange();
        computeContentRect();
        if (drawGridBackground) {
            mDataPaint.setStyle(Paint.Style.FILL);
            mDataPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mDataPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContentRect);
        drawData(canvas);
        canvas.restore();
        drawLegendAndDescription(canvas);
    }

    private void computeRange() {
        float[] range = mData.getYRange();
        yMin = 0f;
        float max = Float.isNaN(mAxisLeft.getAxisMaxValue()) ? range[1] : mAxisLeft.getAxisMaxValue();
        yMax = max <= yMin ? yMin + 1f : max;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        float widest = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(labelValue(axis, i))));
        }
        return widest + 6f * mDensity;
    }

    private float labelValue(YAxis axis, int i) {
        return yMin + (yMax - yMin) * i / (axis.getLabelCount() - 1);
    }

    private void computeContentRect() {
        float textHeight = mTextPaint.getTextSize();
        float pad = 8f * mDensity;
        float top = pad + (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight + pad : 0);
        float bottom = getHeight() - pad
                - (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight + pad : 0)
                - (mLegend.isEnabled() && hasLegendLabels() ? textHeight + pad : 0);
        float left = pad + labelWidth(mAxisLeft);
        float right = getWidth() - pad - labelWidth(mAxisRight);
        mContentRect.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mLinePaint.setColor(Color.GRAY);
        float x = left ? mContentRect.left : mContentRect.right;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, i);
            float y = yToPixel(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), left ? x - 3f * mDensity : x + 3f * mDensity,
                    y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.GRAY);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContentRect.bottom : mContentRect.top;
        float textY = bottom ? axisY + mTextPaint.getTextSize() + 4f * mDensity : axisY - 4f * mDensity;
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, mTextPaint.measureText(label == null ? "" : label));
        }
        float minSpace = widest + mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
        float step = labels.size() > 1 ? xToPixel(1) - xToPixel(0) : minSpace;
        int skip = step <= 0 ? 1 : Math.max(1, (int) Math.ceil(minSpace / step));
        for (int i = 0; i < labels.size(); i++) {
            float x = xToPixel(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
            }
            if (i % skip == 0 && labels.get(i) != null) {
                canvas.drawText(labels.get(i), x, textY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContentRect.left, axisY, mContentRect.right, axisY, mLinePaint);
        }
    }

    private boolean hasLegendLabels() {
        if (mData == null) {
            return false;
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float textSize = mTextPaint.getTextSize();
        if (mLegend.isEnabled() && hasLegendLabels()) {
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = mContentRect.left;
            float y = getHeight() - 8f * mDensity;
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getColor());
                canvas.drawRect(x, y - textSize * 0.8f, x + textSize * 0.8f, y, mDataPaint);
                x += textSize;
                canvas.drawText(set.getLabel(), x, y, mTextPaint);
                x += mTextPaint.measureText(set.getLabel()) + textSize;
            }
        }
        if (description != null && description.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 8f * mDensity, getHeight() - 8f * mDensity, mTextPaint);
        }
    }
}
