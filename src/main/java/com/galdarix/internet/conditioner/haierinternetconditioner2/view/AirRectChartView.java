/*
 * A custom View that draws a wide, horizontally scrolled line chart: an x-axis baseline, evenly
 * spaced labels, polylines through AirBrokenLineView and, while a finger is down, a vertical ruler
 * with a value box. setData stores the data, sets the view width to one fixed unit per x label and
 * invalidates. onLayout then takes the real width, computes each point's x and hands width, plot
 * height and those xs to the line drawer. onDraw paints everything shifted down by a top margin.
 * Touch moves clamp the ruler to the visible window given by setScrollTo, and the value box flips
 * to the ruler's left once the ruler passes the window's middle.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirBrokenLineBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChartDataBean;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class AirRectChartView extends View {

    /**
     * 图标对应的数据源
     */
    private ChartDataBean mChartData = null;

    /**
     * 目前view的真实标准
     */
    private int mWidth = 0;

    /**
     * X轴画笔
     */
    private Paint mXAxisPaint = null;

    /**
     * 刻度文字画笔
     */
    private Paint mTextPaint = null;

    /**
     * 游标尺的线
     */
    private Paint mRulerLinePaint = null;

    /**
     * 绘制y轴的高度
     */
    private int yAxisHeight = 0;

    /**
     * X轴文字间距
     */
    private int xTextSpacing = 0;

    /**
     * 折线图表
     */
    private AirBrokenLineView mBrokenLineView = null;

    private Context mContext = null;

    private String[] mValues = null;

    private boolean mIsDrawRulerLine = false;
    /**
     * Set only by move events, clamped to the visible window; -1 until the first move.
     */
    private float mCurrentX = -1;

    private int mScrollTo = 0;
    private int mScrollViewWidth = 0;

    /**
     * Pixel distance from the translated top to the first value's text baseline. The box
     * background is placed relative to it.
     */
    private int mValueMarginTop = 100;
    private int mMarginTop = 0;

    private float[] mPointXs = null;// 每一个点的x坐标

    public AirRectChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 画点的半径
     */
    private int mRadius = 0;

    private void init(Context context) {
        mContext = context;
        mMarginTop = context.getResources().getDimensionPixelSize(R.dimen.default_margin_top);
        // Plot height is the axis-height resource minus the top margin, because onDraw translates
        // everything down by that margin first.
        yAxisHeight = context.getResources().getDimensionPixelSize(R.dimen.axist_y_height) - mMarginTop;
        // Width of the visible chart window: screen width minus the chart_y_width dimension on
        // each side. It bounds the ruler and sets the midpoint that chooses the value box side.
        mScrollViewWidth = HaierApplication.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.chart_y_width) * 2;

        mXAxisPaint = new Paint();
        mTextPaint = new Paint();
        mRulerLinePaint = new Paint();

        mTextPaint.setAntiAlias(true);
        mXAxisPaint.setAntiAlias(true);
        mRulerLinePaint.setAntiAlias(true);

        mRulerLinePaint.setColor(Color.parseColor("#aa9fd7"));
        mRulerLinePaint.setStrokeWidth(4);

        mBrokenLineView = new AirBrokenLineView(context);
    }

    public void setData(ChartDataBean chartData) {
        if (null != chartData) {

            mChartData = chartData;

            mXAxisPaint.setStrokeWidth(2);
            mXAxisPaint.setColor(Color.parseColor("#898989"));

            mTextPaint.setColor(Color.parseColor("#898989"));
            mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_normal));

            ArrayList<AirBrokenLineBean> lineBeans = chartData.getLines();
            mBrokenLineView.setData(lineBeans);

            // Gives every x label one unit of width. Example: a 60 px unit and 24 labels make the
            // view 1440 px wide. The width is applied only when layout params already exist, and
            // the resulting relayout runs onLayout with the new width.
            mWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x_unit_width) * mChartData.getxAxis().labels.length;


            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = mWidth;
                setLayoutParams(layoutParams);
            }

            invalidate();
        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The laid-out width replaces the computed one, so point xs and the line drawer match what
        // is actually on screen.
        mWidth = getWidth();

        initPointx();

        mBrokenLineView.onLayout(mWidth, yAxisHeight, mPointXs);

        int pointRadiu = mBrokenLineView.getValueRadiu();
        // mRadius only grows. It is the half-width of the hit zone around each point that setValue
        // checks.
        if (pointRadiu > mRadius) {
            mRadius = pointRadiu;
        }

    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mChartData != null) {

            // Everything below is drawn shifted down by mMarginTop; the final restoreToCount
            // undoes this, so the next frame starts unshifted.
            int canvasSave = canvas.save();
            /**
             * 初始canvas的位置（padding_top,padding_left）
             */
            canvas.translate(0, mMarginTop);

            // 1.绘制编辑x和y轴的线
            drawXAxisLine(canvas);

            // 2.绘制编辑x之后面的文字
            drawXAxisText(canvas);

            // 3.绘制折线图
            mBrokenLineView.onDraw(canvas);

            int axisLabel = canvas.save();
            canvas.translate(0, yAxisHeight);
            canvas.restoreToCount(axisLabel);

            // 8.绘制游标
            drawRulerLine(canvas);

            // 8.绘制游标文字
            drawValue(canvas);

            canvas.restoreToCount(canvasSave);
        }
    }

    /**
     * 绘制X轴坐标线
     */
    private void drawXAxisLine(Canvas canvas) {

        // 7.根据刻度绘制横线(平行X轴)
        for (int i = 0; i < 7; i++) {
            int translateSave = canvas.save();
            canvas.translate(0, -(i * yAxisHeight / 6));

            // 画x
            if (0 == i) {
                // Baseline at the bottom of the plot area, spanning the full view width.
                canvas.drawLine(0, yAxisHeight, mWidth, yAxisHeight, mXAxisPaint);
            }

            canvas.restoreToCount(translateSave);
        }
    }

    /**
     * 绘制X轴上的描述文字
     */
    private void drawXAxisText(Canvas canvas) {
        mTextPaint.setColor(Color.parseColor("#9b9b9b"));

        String[] labels = mChartData.getxAxis().labels;

        // 设置 xTextSpacing
        xTextSpacing = getWidth() / labels.length;

        Rect rect = new Rect();
        String s;
        int y = 0;
        int strwid = 0;
        for (int i = 0; i < labels.length; i++) {
            s = labels[i];

            mTextPaint.getTextBounds(s, 0, s.length(), rect);

            strwid = rect.width();

            // Centres each label in its slot and nudges it 2 px left. Example: width 1440 with 24
            // labels gives a 60 px slot; a 30 px label at i = 3 starts at 180 + 15 - 2 = 193.
            int x = i * xTextSpacing + (xTextSpacing - strwid) / 2 - 2;

            // Places the baseline below the axis line by the label's text height plus 10 px.
            y = yAxisHeight + rect.height() + 10;
            canvas.drawText(s, x, y, mTextPaint);
        }
    }

    private void drawRulerLine(Canvas canvas) {
        if (mIsDrawRulerLine) {
            System.out.println("mCurrentX   " + mCurrentX + "  " + yAxisHeight);
            // Runs from the top of the plot down to the axis line at the ruler's x.
            canvas.drawLine(mCurrentX, 0, mCurrentX, yAxisHeight, mRulerLinePaint);
        }
    }

    private void drawValue(Canvas canvas) {
        if (mValues != null && mValues.length > 0) {

            // Picks the longest value by character count, not measured width. Its bounds size the
            // background box for every row.
            String tempValue = mValues[0];
            for (int i = 0; i < mValues.length; i++) {
                if (mValues[i].length() > tempValue.length()) {
                    tempValue = mValues[i];
                }
            }

            Rect tempRect = new Rect();

            mTextPaint.getTextBounds(tempValue, 0, tempValue.length(), tempRect);

            // 绘制背景
            Rect rect;
            // Puts the box to the left of the ruler once the ruler passes the middle of the
            // visible window. Example: mScrollTo 600 with an 800 px window gives a threshold of
            // 1000, so a ruler at 1100 draws the box on its left.
            if (mCurrentX > (mScrollTo + mScrollViewWidth / 2)) {
                // Box height grows by the text height plus 5 px per value, with 10 px of padding
                // above and below.
                rect = new Rect(-tempRect.width() - 25 + (int) mCurrentX, tempRect.top + mValueMarginTop - 10,
                        (int) mCurrentX - 5, tempRect.top + (tempRect.height() + 5) * mValues.length + mValueMarginTop + 10);
            } else {
                rect = new Rect(tempRect.left + 10 + (int) mCurrentX, tempRect.top + mValueMarginTop - 10,
                        tempRect.right + 25 + (int) mCurrentX, tempRect.top + (tempRect.height() + 5) * mValues.length + mValueMarginTop + 10);
            }
            mTextPaint.setColor(Color.parseColor("#a0aa9fd7"));
            canvas.drawRect(rect, mTextPaint);

            mTextPaint.setColor(Color.parseColor("#ffffffff"));
            for (int i = 0; i < mValues.length; i++) {

                String text = mValues[i];

                if (mCurrentX > (mScrollTo + mScrollViewWidth / 2)) {
                    // Left-side text ends 20 px before the ruler; the right-side branch starts
                    // text 20 px after it.
                    canvas.drawText(text, mCurrentX - tempRect.width() - 20, mValueMarginTop + (tempRect.height() + 5) * i,
                            mTextPaint);
                } else {
                    canvas.drawText(text, mCurrentX + 20, mValueMarginTop + (tempRect.height() + 5) * i, mTextPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Consumes down, move and up, so this view keeps receiving the whole gesture. Other
        // actions go to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    private void onTouchDown(MotionEvent event) {
        Log.d("qzwlog", "ontouch down " + event.getX());

        if (getParent() != null) {
            // Stops the parent from intercepting the moves that follow, so a drag moves the ruler
            // instead of scrolling the container.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mIsDrawRulerLine = true;
        setValue();
        invalidate();
    }

    private void onTouchMove(MotionEvent event) {
        if (getParent() != null) {
            // Moves are ignored completely when the view has no parent.
            getParent().requestDisallowInterceptTouchEvent(true);

            // Clamps the ruler inside the visible window. Example: mScrollTo 600 with an 800 px
            // window keeps x between 601 and 1397.
            if (event.getX() < mScrollTo) {
                mCurrentX = mScrollTo + 1;
            } else if (event.getX() > (mScrollTo + mScrollViewWidth)) {
                mCurrentX = mScrollTo + mScrollViewWidth - 3;
            } else {
                mCurrentX = event.getX();
            }

            setValue();
            invalidate();
        }
    }

    private void onTouchUp(MotionEvent event) {
        Log.d("qzwlog", "ontouch up " + event.getX());
        mIsDrawRulerLine = false;
        // Clearing mValues hides the value box along with the ruler on the next draw.
        mValues = null;
        invalidate();
    }

    public void setScrollTo(int x) {
        // Only stores the offset, without redrawing. The new offset takes effect on the next touch
        // redraw.
        mScrollTo = x;
    }

    /**
     * 获取每个点的x坐标有多少个点及其所在位置
     */
    private void initPointx() {
        if (null != mChartData) {
            // 最长折线数据有多少个点包含两端
            int len = 0;
            if ((null != mChartData.getLines()) && (mChartData.getLines().size() > 0)) {
                int temp = 0;
                for (AirBrokenLineBean bean : mChartData.getLines()) {
                    temp = bean.getData().size();
                    if (temp > len) {
                        len = temp;
                    }
                }

            }

            if (len > 0) {
                mPointXs = new float[len];
                for (int i = 0; i < len; i++) {
                    // Centres point i in its slot of width mWidth/len, using integer division
                    // before storing as float. Example: width 1000 and 3 points gives 0+166,
                    // 333+166 and 666+166, that is 166, 499 and 832.
                    mPointXs[i] = mWidth * i / len + mWidth / len / 2;
                }
            } else {
                // With no data points, mPointXs stays null, and setValue returns without doing
                // anything.
                mPointXs = null;
            }
        }
    }

    private void setValue() {

        if (mChartData != null && mPointXs != null && mPointXs.length > 0) {

            int linesSize = 0;

            if ((null != mChartData.getLines()) && (mChartData.getLines().size() > 0)) {
                linesSize = mChartData.getLines().size();
            }

            if (linesSize > 0) {
                int index = -1;
                boolean getIndex = false;
                for (int i = 0; i < mPointXs.length; i++) {
                    // Takes the first point whose x lies strictly within mRadius of the ruler; if
                    // no point is that close, setValue leaves mValues unchanged.
                    if ((mCurrentX > mPointXs[i] - mRadius) && (mCurrentX < mPointXs[i] + mRadius)) {
                        index = i;
                        getIndex = true;
                        break;
                    }
                }

                if (getIndex) {

                    mValues = new String[linesSize];

                    int temp = 0;
                    if (linesSize > 0) {
                        for (AirBrokenLineBean bean : mChartData.getLines()) {
                            temp = bean.getData().size();
                        }
                    }
                }

            }
        }
    }
}
