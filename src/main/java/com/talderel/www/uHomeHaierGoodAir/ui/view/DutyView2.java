/*
 * Draws a gradient arc across the bottom of a ViewGroup and lets the user drag its one child, a
 * DutyViewThumb, along that arc to pick a duty from 0 to MAX_DUTY. onMeasure records the view size
 * and the thumb's half sizes, which then fix the arc rectangle and the path the thumb follows.
 * onTouch turns each drag point into a counter-clockwise angle about the view centre, maps it to a
 * duty, stores it through setDuty and lays the thumb out again. The thumb's selected state marks
 * an ongoing drag, and the listener receives the duty when a drag ends or runs past an end of the
 * arc.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;

/**
 * Child 0 must be a DutyViewThumb; measure, layout and touch handling all read it.
 */
public class DutyView2 extends ViewGroup implements View.OnTouchListener{
    /**
     * Upper bound accepted by setDuty, and the value a drag snaps to when it leaves the arc past
     * the high end.
     */
    public static final int MAX_DUTY = 100;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int DEFAULT_TEXT_COLOR = 0xFF326EE9;
    public static final int DEFAULT_PROGRESS_COLOR = 0xFFFF4E00;

    //圆弧开始的位置
    private int arcStartAngle = 50;
    //圆弧扫描的角度
    private float arcSweep = 180-arcStartAngle*2;
    //每一度的占空比
    private final float dutyPerDegree = 100f/arcSweep;


    /**
     * Taken directly from the measure specs; the arc, the thumb path and the touch angles are all
     * measured from the centre of this size.
     */
    int viewWidth;
    int viewHeight;

    //占空比
    private int duty;
    //占空比文字和背景颜色
    private int textColor = DEFAULT_TEXT_COLOR;
    private int progressBgColor = WHITE;
    //是否隐藏占空比
    boolean hidden = false;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    //刻度颜色
    private int[] gradientColors = new int[]{
            Color.rgb(245, 175, 159),
            Color.rgb(241, 152, 130),
            Color.rgb(250, 230, 95),
            Color.rgb(205, 250, 123),
            Color.rgb(159, 216, 198),
            Color.rgb(152, 186, 220),
            Color.rgb(152, 182, 215),
    };
    private float textSize;
    private float arcWidth;


    Paint progressPaint = null;
    Paint textPaint = null;
    boolean pmvMode = false;

    /**
     * Reads the DutyView attributes, falling back to 18sp text and 5dp arc width, then registers
     * itself as its own touch listener so onTouch receives every event on the view.
     */
    public DutyView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DutyView);
        duty = a.getInteger(R.styleable.DutyView_duty, 0);
        textColor = a.getColor(R.styleable.DutyView_textColor, DEFAULT_TEXT_COLOR);
        progressBgColor = a.getColor(R.styleable.DutyView_progressBgColor, WHITE);
        progressColor = a.getColor(R.styleable.DutyView_progressColor, DEFAULT_PROGRESS_COLOR);
        textSize = a.getDimension(R.styleable.DutyView_textSize, DensityUtil.spToPx(context, 18f));
        arcWidth = a.getDimension(R.styleable.DutyView_arcWidth, DensityUtil.dpToPx(context, 5f));
        a.recycle();
        progressPaint = new Paint();
        progressPaint.setColor(progressBgColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeMiter(2.3f);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);// 设置抗锯齿
        //整体控件的点击事件处理类，onTouch返回true表示已经处理完成不执行默认动作
        setOnTouchListener(this);
        // A background, even a fully transparent one, makes the ViewGroup call onDraw; without it
        // the arc and labels would not be drawn.
        setBackgroundColor(0x00FFFFFF);
    }

    public int getMaxDuty(){
        return MAX_DUTY;
    }

    public int getDuty() {
        return duty;
    }

    /**
     * Values outside 0..MAX_DUTY are ignored without error; postInvalidate lets this be called
     * from a non-UI thread.
     */
    public void setDuty(int duty) {
        if(duty>=0 && duty<=MAX_DUTY){
            this.duty = duty;
            postInvalidate();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public int getTextColor(){
        return textColor;
    }

    /**
     * 滑动条的背景色
     * @return
     */
    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgressBgColo(int progressBgColo) {
        this.progressBgColor = progressBgColo;
        postInvalidate();
    }

    /**
     * 是否隐藏占空比
     * @param isNeedHidden
     */
    public void setIsNeedHidden(boolean isNeedHidden){
        this.hidden = isNeedHidden;
        postInvalidate();
    }

    /**
     * 滑动条的滑动色
     * @return
     */
    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public float getArcWidth() {
        return arcWidth;
    }

    public void setArcWidth(float arcWidth) {
        this.arcWidth = arcWidth;
    }

    /**
     * 圆弧开始的位置 默认向右50
     * @return
     */
    public int getArcStartAngle() {
        return arcStartAngle;
    }

    public void setArcStartAngle(int arcStartAngle) {
        this.arcStartAngle = arcStartAngle;
    }

    RectF arcRect = new RectF();
    /**
     * 绘制渐变圆弧
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        //颜色渐变
        float cx = viewWidth / 2;
        float cy = viewHeight / 2;
        // Positions are fractions of a full turn clockwise from 3 o'clock, so the colours change
        // between 0.15 × 360 = 54° and 0.3 × 360 = 108°, inside the 50°–130° arc; outside that
        // band the first or last colour holds.
        SweepGradient sweepGradient = new SweepGradient(cx, cy, gradientColors, new float[]{0.15f,0.17f,0.18f,0.21f,0.25f,0.27f,0.3f});
        progressPaint.setShader(sweepGradient);
        // With FILL style and useCenter false, this fills the region between the arc and its chord
        // rather than stroking a line.
        canvas.drawArc(arcRect, arcStartAngle, arcSweep, false, progressPaint);
    }

    /**
     * 刻度标签
     * @param canvas
     */
    private void drawScaleLabels(Canvas canvas){
        String text = String.valueOf(duty * 100 / MAX_DUTY) + "%";
        float textWidth = textPaint.measureText(text);
        float tx = viewWidth/2 - textWidth/2.0f;
        float ty = (float) (viewHeight - 30);//留点内边距给标签
        //画刻度值标签
        canvas.drawText("16°", thumbHalfWidth + 20, viewHeight-thumbHalfWidth*2+30, textPaint);
        canvas.drawText("30°", viewWidth-thumbHalfWidth*2-20, viewHeight-thumbHalfWidth*2+30, textPaint);
    }

    public void setIsPMVMode(boolean isPMVMode){
        this.pmvMode = isPMVMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Either flag suppresses the arc and labels; the thumb child is still drawn by the
        // ViewGroup.
        if (!hidden && !pmvMode) {
            drawScaleLabels(canvas);//绘制刻度值标签
            drawProgress(canvas);//绘制进度
        }
        super.onDraw(canvas);
    }

    int thumbWidth;
    int thumbHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured before the thumb's measured width and height are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // The thumb and its half sizes are captured once; later size changes of the thumb are not
        // picked up.
        if(thumb==null){
            //子控件DutyViewThumb
            thumb = (DutyViewThumb) getChildAt(0);
            //获取滑块宽高一半
            thumbHalfWidth = thumb.getMeasuredWidth()/2;
            thumbHalfHeight = thumb.getMeasuredHeight()/2;
        }
        // The arc is inset by half the thumb width on every side so the thumb centred on it stays
        // inside the view.
        arcRect.set(thumbHalfWidth, thumbHalfWidth, viewWidth-thumbHalfWidth, viewHeight-thumbHalfWidth);
        //无效触摸区域
        touchArea.set(viewWidth/3, viewHeight/2, viewWidth*2/3, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A missing child or one that is not a DutyViewThumb throws here; the exception is printed
        // and the thumb is not laid out.
        try {
            if(thumb==null) {
                thumb = (DutyViewThumb) getChildAt(0);
                thumbHalfWidth = thumb.getMeasuredWidth() / 2;
                thumbHalfHeight = thumb.getMeasuredHeight() / 2;
            }
            layoutThumb();
            //滑块布局
            thumb.layout((int)thumbRect.left, (int)thumbRect.top, (int)thumbRect.right, (int)thumbRect.bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Points on an axis go to the quadrant on the non-negative side, e.g. (0, -5) is quadrant 4.
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    private double getAngle(double xTouch, double yTouch) {
        //计算滑块中心坐标与坐标轴中心坐标的横纵值
        double x = xTouch - (viewWidth / 2d);
        // Flips the y axis so y grows upward, matching the counter-clockwise angle computed below.
        double y = viewHeight - yTouch - (viewHeight / 2d);
        //渐变区圆弧从50度到130度，角度从小到大是逆时针，为了得到渐变的占空比，需要将实际Y值从大到小对应天文坐标系的Y从小到大
        //其中x右正左负，y上正下负
        double angle = 0d;
        switch (getQuadrant(x, y)){
            case 1: /*第一象限 逆时针角度从0-89.999...*/
                angle = Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 2:/* 第二象限 逆时针角度从90-179.999.. */
                angle = 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 3: /*第三象限 逆时针角度从180-269.999...*/
                angle = 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 4:/* 第四象限 逆时针角度从270-359.999.. */
                // A touch straight below the centre gives x = 0, y < 0, quadrant 4, asin(-1) =
                // -90°, so 270°.
                angle = Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI + 360;
                break;
        }

        return angle;
    }

    private int getDutyForAngle(double angle){
        // Only angles from 180 + 50 = 230° to 360 - 50 = 310° lie on the arc. The arc spans 80°,
        // so each degree is 100 / 80 = 1.25 duty: 310° gives 0, 270° gives 50 and 250° gives 60 ×
        // 1.25 = 75.
        if(angle>(360 - arcStartAngle)){
            return -1;
        }else if (angle < (180+arcStartAngle)){
            return -1;
        }else{
            return (int)(Math.abs(angle - (360 - arcStartAngle)) * dutyPerDegree);
        }
    }

    RectF thumbRect = new RectF();
    /**
     * 根据duty得到圆心角，计算滑块位置
     */
    private void layoutThumb(){
        //根据占空比求出夹角的余弦和正弦值
        //先求角度
        double angle = (duty/dutyPerDegree) + arcStartAngle;
        // Here the angle is in canvas terms, clockwise from 3 o'clock: duty 0 gives 50° at lower
        // right, duty 50 gives 90° straight down, duty 100 gives 130° at lower left.
        if(angle>360) angle-= 360;
        // The thumb centre runs on an ellipse whose radii are the half view size less half the
        // thumb size, matching the inset arc.
        float rCosA = (float) (viewWidth / 2 + (viewWidth / 2 - thumbHalfWidth) * Math.cos(Math.toRadians(angle)));
        float rSinA = (float) (Math.sin(Math.toRadians(angle)) * (viewHeight / 2 - thumbHalfHeight) + viewHeight / 2);
        //滑块中心的X和Y
        float x = rCosA;
        float y = rSinA;

        thumbRect.left = x - thumbHalfWidth;
        thumbRect.top = y - thumbHalfHeight;
        thumbRect.right = x + thumbHalfWidth;
        thumbRect.bottom = y + thumbHalfHeight;
    }

    RectF touchArea = new RectF();
    DutyViewThumb thumb;
    int thumbHalfWidth;
    int thumbHalfHeight;
    /**
     * 上一次触碰的X
     */
    float touchDownX;
    /**
     * 上一次触碰的Y
     */
    float touchDownY;
    /**
     * 自定义切换类控件使用整体的touch监听时，各个子控件的事件需要自己处理。本例子就是整个view都滑块，需要自己处理onTouch();
     * @param v
     * @param event
     * @return true表示已经处理完成不执行默认动作
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float evX = event.getX();
        float evY = event.getY();
        //判断是否有效区域(按下的时候不滑动不会执行)
        if(touchArea.contains(evX, evY)) {
            if(thumb.isSelected()) {
                thumb.setSelected(false);
                if (dutyChangedListener != null) {
                    dutyChangedListener.onDutyChanged(duty);
                }
            }
            Log.i("userLog","无效区域");
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("userLog","action down");
                // A drag starts only when the press lands inside the thumb's current rectangle;
                // the press point seeds the jump check used on move.
                if(!thumb.isSelected() && thumbRect.contains((int) evX, (int) evY)){
                    thumb.setSelected(true);
                    //求出ACTION_DOWN时按下点的坐标,避免滑动过快
                    touchDownX = evX;
                    touchDownY = evY;
                    Log.i("userLog","点击滑块");
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i("userLog","action up");
                if(thumb.isSelected()) {
                    thumb.setSelected(false);
                    if (dutyChangedListener != null) {
                        dutyChangedListener.onDutyChanged(duty);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(thumb.isSelected()){
                    Log.i("userLog","滑动");
                    // A jump of more than 150 px on either axis between successive events ends the
                    // drag and reports the current duty instead of moving.
                    if(Math.abs(evX - touchDownX) > 150 || Math.abs(evY - touchDownY) > 150){
                        Log.i("userLog","滑动不连续");
                        thumb.setSelected(false);
                        if (dutyChangedListener != null)
                            dutyChangedListener.onDutyChanged(duty);
                        break;
                    }
                    int tmpDuty = getDutyForAngle(getAngle(evX, evY));
                    if(tmpDuty!=-1) {
                        setDuty(tmpDuty);
                    }else{
                        // Past an arc end, the duty snaps to 0 if below 10 or to MAX_DUTY if above
                        // 90, otherwise it stays; the listener is told in every one of these
                        // cases.
                        if(duty<10){
                            setDuty(0);
                        }else if (duty > 90){
                            setDuty(MAX_DUTY);
                        }
                        if (dutyChangedListener != null) {
                            dutyChangedListener.onDutyChanged(duty);
                        }
                    }
                    // Stored so the next move's 150 px check compares successive events, not the
                    // first press.
                    touchDownX = evX;
                    touchDownY = evY;
                    layoutThumb();

                    //重新对滑块布局
                    thumb.layout((int)thumbRect.left, (int)thumbRect.top, (int)thumbRect.right, (int)thumbRect.bottom);
                }
                break;
        }
        //返回true表示消费该事件
        return true;
    }

    /**
     * Null until set; every call site checks for null before notifying it.
     */
    private OnDutyChangedListener dutyChangedListener = null;

    public void setOnDutyChangedListener(OnDutyChangedListener changedListener) {
        this.dutyChangedListener = changedListener;
    }
    public interface OnDutyChangedListener {
        /**
         * 调节变化结果回调
         * @param duty
         */
        void onDutyChanged(int duty);
    }
}
