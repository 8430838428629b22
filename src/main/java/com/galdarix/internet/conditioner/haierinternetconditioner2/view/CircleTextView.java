/*
 * Draws a square ring that fills from 0 to 100 percent, split into up to three coloured bands,
 * with a number and a unit string at the centre and a second text line below. setPrimaryValue
 * stores the primary value and starts a Handler loop that steps mCurrentNum from 0 to 100, one
 * step per message; each step calls invalidate. The centre number is mCurrentNum * mPrimaryValue /
 * 100, truncated, so it counts up to the primary value as the ring fills. onDraw measures the
 * text, draws the number, the unit and the second line, then the grey remainder arc and the
 * coloured arcs.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 空气状态自定义圆环
 */
public class CircleTextView extends View {

    /**
     * 圆圈绘制的宽度
     */
    private float mRoundWidth;
    /**
     * 第一层环的值
     */
    private float mPrimaryValue;
    /**
     * 第二层环的值
     */
    private float mSecondaryValue;
    /**
     * 第三层环的值
     */
    private float mThirdlyValue;

    /**
     * 当前绘制的百分比
     */
    private float mCurrentNum;

    /**
     * Shared paint that is reset before each text element and before the ring, so no settings
     * carry over between elements.
     */
    private Paint mPaint;
    /**
     * 进行绘制第一层颜色
     */
    private int mPrimaryColor;

    /**
     * 第二层颜色
     */
    private int mSecondaryColor;

    /**
     * 第三层颜色
     */
    private int mThirdlyColor;

    /**
     * 进行绘制第一个文字内字体大小
     */
    private float mPrimaryTextStringSize;

    /**
     * 第一个字符串的颜色
     */
    private int mPrimaryTextStringColor;
    /**
     * 第一个字符串的单位
     */
    private String mTextUnitString;

    /**
     * 第一个文字内字体大小
     */
    private float mTextUnitStringSize;

    /**
     * 进行绘制第二个文字内字体大小
     */
    private float mSecondaryTextStringSize;

    /**
     * 第二个字符串的颜色
     */
    private int mSecondaryTextStringColor;
    /**
     * 第一个字符串的y坐标垂直移动的单位，以控件垂直中心为基准，向下为正
     */
    private float mMarginVerticalCenter;

    /**
     * 行间距
     */
    private float mLineSpacing;

    /**
     * 进行绘制第一个文字的内容
     */
    private Rect mPrimaryRect;

    /**
     * 圆环默认颜色
     */
    private int mDefaultColor;

    /**
     * 进行绘制第二个文字的内容
     */
    private Rect mSecondaryRect;

    /**
     * 进行绘制第二个文字的内容
     */
    private String mSecondaryTextString;

    /**
     * 进行绘制第一个文字的最大宽度,由于倒计时的数字宽度会有所改变，当为0到9时，
     * 宽度会变窄，若在空气状态页面显示居中会出现偏差，所以按最宽的两位数的宽度居中。
     */
    private float mMaxCountDownNumWidth;

    /**
     * 单位文字与数字之间的间距
     */
    private static final int PADDING_LEFT_FEN = 10;

    /**
     * 默认的圆圈的宽度
     */
    private static final float DEFAULT_ROUND_WIDTH = 5;

    /**
     * 默认的文字的字体大小
     */
    private static final float DEFAULT_TEXT_SIZE = 15f;
    /**
     * 动画刷新间隔
     */
    private static final long INTERVAL_TIME = 10;

    private PointF mCenterPointF = new PointF();

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPrimaryTextStringSize = 30;
        mSecondaryTextString = context.getString(R.string.string_airChart_comfort);

        // Attributes are read by raw index into the RoundText styleable, so each index must match
        // the attribute order declared there; the array is recycled only after every read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundText);

        mLineSpacing = context.getResources().getDimension(R.dimen.dimen_circleText_lineSpaceing);
        mMarginVerticalCenter = context.getResources().getDimension(R.dimen.dimen_circleText_marginCenter_verticalLine);
        mRoundWidth = a.getDimension(5, DEFAULT_ROUND_WIDTH);
        mPrimaryTextStringSize = a.getDimension(9, 50f);
        mPrimaryTextStringColor = a.getColor(8, 0xFFFFFFFF);
        mTextUnitString = "分";
        mTextUnitStringSize = a.getDimension(13, 20f);
        mSecondaryTextStringSize = a.getDimension(11, DEFAULT_TEXT_SIZE);
        mSecondaryTextStringColor = a.getColor(10, 0xFF888888);
        //圆默认颜色 右侧残阴影
        mDefaultColor = a.getColor(4, 0xFF888888);
        //圆主色 当前占比
        mPrimaryColor = a.getColor(4, getResources()
                .getColor(R.color.color_circleText_cirleProgressBlueColor));
        //圆辅色 当前占比+1
        mSecondaryColor = a.getColor(4, 0xFF888888);
        //圆第三颜色 当前占比+2
        mThirdlyColor = a.getColor(4, 0xFF888888);
        mPaint = new Paint();
        a.recycle();
    }

    public CircleTextView(Context context) {
        // Chains to the two-argument constructor with null attrs, which chains to the
        // three-argument one with defStyle 0, so all setup happens in one place.
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //解决视图过小会导致的视图变形，这里简单处理动态设置宽高的值
        int minWidth = getMeasuredWidth();
        // Height is forced to equal the measured width so the ring is always a circle, and the
        // size is clamped to at least 1 px.
        minWidth = minWidth > 1 ? minWidth : 1;
        setMeasuredDimension(minWidth, minWidth);
        mCenterPointF.set(minWidth / 2f, minWidth / 2f);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Local paint used only to measure text bounds.
        Paint paint = new Paint();

        //文字矩阵,用于计算文字的位置
        mPrimaryRect = new Rect();
        paint.setTextSize(mPrimaryTextStringSize);

        //就显示百分百中的双位数中间居中
        if (mCurrentNum < 100) {
            // The reference width is taken from the number shown at 99 percent (e.g. "79" for
            // primary value 80) or at 100 percent ("80"), so the unit keeps one position while the
            // displayed digits change width.
            paint.getTextBounds(getNum(99), 0, getNum(99).length(), mPrimaryRect);
        } else {
            paint.getTextBounds(getNum(100), 0, getNum(100).length(), mPrimaryRect);
        }

        // Used below to place the unit string just right of the reference-width number.
        mMaxCountDownNumWidth = mPrimaryRect.width();

        //必须加上这句，要不然绘制出来文字有锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //文字矩阵
        if (null == mSecondaryRect) {
            // The second line's text comes from a string resource set once in the constructor, so
            // its bounds are measured on the first draw and then kept.
            paint.reset();
            mSecondaryRect = new Rect();
            paint.setTextSize(mSecondaryTextStringSize);
            paint.getTextBounds(mSecondaryTextString, 0, mSecondaryTextString.length(), mSecondaryRect);
        }

        if (getHeight() <= mPrimaryRect.height() + mSecondaryRect.height()) {
            IllegalArgumentException exception = new IllegalArgumentException("view height is too short");
        }
        if (getWidth() <= mPrimaryRect.width() + mSecondaryRect.width()) {
            IllegalArgumentException exception = new IllegalArgumentException("view width is too short");
        }

        //画第一个数字倒计时,剩余百分比位数右移，计算出刚好居中的位置
        mPaint.reset();
        mPaint.setTextSize(mPrimaryTextStringSize);
        mPaint.setColor(mPrimaryTextStringColor);
        // x comes from getPrimaryLineX; the baseline is the vertical centre moved down by
        // mMarginVerticalCenter.
        canvas.drawText(getNum(), getPrimaryLineX(), getHeight() / 2 + mMarginVerticalCenter, mPaint);

        //画第一个字符串
        mPaint.reset();
        mPaint.setTextSize(mTextUnitStringSize);
        mPaint.setColor(mSecondaryTextStringColor);
        // The unit starts 10 px past the right edge of the centred reference width: a 300 px view
        // with a 60 px reference width puts it at x = 180 + 10 = 190.
        canvas.drawText(mTextUnitString, (getWidth() + mMaxCountDownNumWidth) / 2 + PADDING_LEFT_FEN, getHeight() / 2 + mMarginVerticalCenter, mPaint);

        //画第二个字符
        //重置画笔
        mPaint.reset();
        mPaint.setTextSize(mSecondaryTextStringSize);
        mPaint.setColor(mSecondaryTextStringColor);
        // Centred horizontally; the baseline is half the text height below the centre, plus the
        // vertical margin and the line spacing.
        canvas.drawText(mSecondaryTextString, (getWidth() - mSecondaryRect.width()) / 2,
                (getHeight() + mSecondaryRect.height()) / 2 + mMarginVerticalCenter + mLineSpacing, mPaint);

        //画圆之前先重置画笔
        mPaint.reset();
        // The grey remainder arc runs from the current progress angle back round to the top; at 25
        // percent it starts at 0 degrees and sweeps 270. The oval is inset by the stroke width on
        // every side so the stroke stays inside the view.
        mPaint.setColor(mDefaultColor);

        //绘制圆环
        mPaint.setStyle(Paint.Style.STROKE);

        //设置弧线的宽度
        mPaint.setStrokeWidth(mRoundWidth);
        //圆的外接矩阵
        RectF oval = new RectF(mRoundWidth, mRoundWidth, getWidth() - mRoundWidth, getHeight() - mRoundWidth);
        //默认颜色圆,360的一百份占比,然后进行执行角度起始角度为-90
        canvas.drawArc(oval, 360 * mCurrentNum / 100 - 90, 360 * (100 - mCurrentNum) / 100, false, mPaint);

        //判断改变圆颜色
        if (mCurrentNum < mPrimaryValue) {
            // Below the primary value one arc starts at -90 (twelve o'clock) and grows by 3.6
            // degrees per percent.
            mPaint.setColor(mPrimaryColor);
            canvas.drawArc(oval, -90, 360 * mCurrentNum / 100, false, mPaint);
        } else if (mCurrentNum < (mSecondaryValue + mPrimaryValue) && mCurrentNum >= mPrimaryValue) {
            //第一个颜色
            mPaint.setColor(mPrimaryColor);
            // The primary band is drawn at full length and the secondary colour continues from its
            // end for the progress beyond the primary value.
            canvas.drawArc(oval, -90, 360 * mPrimaryValue / 100, false, mPaint);
            //第二个颜色
            mPaint.setColor(mSecondaryColor);
            canvas.drawArc(oval, (mPrimaryValue * 360) / 100 - 90,
                    360 * (mCurrentNum - mPrimaryValue) / 100, false, mPaint);
        } else {
            //第一个颜色
            mPaint.setColor(mPrimaryColor);
            // Three bands end to end; with primary 60, secondary 0 and progress 80 the primary arc
            // sweeps 216 degrees and the third starts at 126 and sweeps 72.
            canvas.drawArc(oval, -90, 360 * mPrimaryValue / 100, false, mPaint);
            //第二个颜色
            mPaint.setColor(mSecondaryColor);
            canvas.drawArc(oval, (mPrimaryValue * 360) / 100 - 90,
                    360 * mSecondaryValue / 100, false, mPaint);
            //第三个颜色
            mPaint.setColor(mThirdlyColor);
            canvas.drawArc(oval, ((mSecondaryValue + mPrimaryValue) * 360) / 100 - 90,
                    360 * (mCurrentNum - mSecondaryValue - mPrimaryValue) / 100, false, mPaint);
        }

    }

    //***********************************各种属性获取和设置************************************
    public void setCurrentNum(float currentNum) {
        // invalidate must be called on the UI thread; the Handler below runs on the looper of the
        // thread that built the view.
        this.mCurrentNum = currentNum;
        invalidate();
    }

    private float tempNum;
    /**
     * Each message draws the current step, increments tempNum and schedules the next step 10 ms
     * later, stopping once tempNum passes 100, which gives 101 frames from 0 to 100.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tempNum <= 100) {
                setCurrentNum(tempNum);
                tempNum++;
                mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
            }
        }
    };

    private String getNum() {
        // At 50 percent with primary value 80 this shows "40"; the cast truncates toward zero.
        String num = Integer.toString((int) (mCurrentNum * mPrimaryValue / 100));
        return num;
    }

    private String getNum(int temp) {
        String num = Integer.toString(((int) (temp * mPrimaryValue / 100)));
        return num;
    }

    public float getPrimaryValue() {
        return mPrimaryValue;
    }

    public void setPrimaryValue(float countDownTime) {
        this.mPrimaryValue = countDownTime;
        // Resetting tempNum makes the fill animation start again from 0 each time a value is set.
        tempNum = 0;
        mHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
    }

    public float getSecondaryValue() {
        return mSecondaryValue;
    }

    public void setSecondaryValue(float countDownTime) {
        mSecondaryValue = 0;
    }

    public float getThirdlyValue() {
        return mThirdlyValue;
    }

    public void setThirdlyValue(float countDownTime) {
        mThirdlyValue = 0;
    }

    /**
     * Moves the number left of centre by the gap between the circle's radius and its half-chord at
     * height mMarginVerticalCenter; a 300 px view with a 60 px number and margin 30 gives 120 -
     * (150 - sqrt(22500 - 900)) ≈ 116.97. The int divisions on the width truncate before the float
     * math.
     */
    private float getPrimaryLineX() {
        //未偏移量之前的x坐标
        float textMinX = (getWidth() - mPrimaryRect.width()) / 2;
        //圆半径
        float radius = getWidth() / 2;
        //圆上点到中心的x距离
        float temp = (float) Math.sqrt(getWidth() / 2 * getWidth() / 2 - mMarginVerticalCenter * mMarginVerticalCenter);
        //需要移动的x距离
        float x = radius - temp;
        float retX = textMinX - x;
        return retX;
    }

}
