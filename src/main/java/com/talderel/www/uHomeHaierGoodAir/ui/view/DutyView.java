package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 温度(湿度、空气质量)刻度盘: 270 度的圆弧从左下开始顺时针, 拖动或点击圆弧改变设定值,
 * 抬起手指时把新值交给监听者。
 */
public class DutyView extends View {

    public interface onDutyChangedListener {
        /** 拖动中, 按当前值改变背景 */
        void setViewBackground(int duty);

        /** 抬起手指, 设定值已改变 */
        void onDutyChanged(int duty);
    }

    public static final float START_ANGLE = 135f;
    public static final float SWEEP_ANGLE = 270f;

    private static final int TEMP_MIN = 16;
    private static final int TEMP_MAX = 30;
    private static final int HUMIDITY_MIN = 30;
    private static final int HUMIDITY_MAX = 80;
    private static final int AIR_QUALITY_MAX = 3;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private onDutyChangedListener listener;
    private int minDuty = TEMP_MIN;
    private int maxDuty = TEMP_MAX;
    private int duty = TEMP_MIN;
    private int shadowColor = 0xFF9E9E9E;
    private String label = "";
    private boolean locked;
    private boolean needHidden;
    private boolean pmvMode;
    private boolean showFunc = true;
    private boolean powerOn = true;
    private boolean dragging;

    public DutyView(Context context) {
        super(context);
    }

    public DutyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DutyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDutyChangedListener(onDutyChangedListener listener) {
        this.listener = listener;
    }

    /** 设定值在刻度范围内的百分比(0~100) */
    public float dutyToPercent(int value) {
        int v = Math.max(minDuty, Math.min(maxDuty, value));
        return (v - minDuty) * 100f / (maxDuty - minDuty);
    }

    public void setTempDuty(int value) {
        duty = Math.max(minDuty, Math.min(maxDuty, value));
        invalidate();
    }

    public void setHumiditify(int humidity) {
        setTempDuty(humidity);
    }

    public void setAirQuality(int level) {
        setTempDuty(level);
    }

    public void setDeHumiditifyDevice(boolean dehumidify) {
        if (dehumidify) {
            minDuty = HUMIDITY_MIN;
            maxDuty = HUMIDITY_MAX;
        }
    }

    public void setFreshAirDevice(boolean freshAir) {
        if (freshAir) {
            minDuty = 0;
            maxDuty = AIR_QUALITY_MAX;
        }
    }

    public void setCircleShadow(int color) {
        this.shadowColor = color;
        invalidate();
    }

    public void setTempLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setIsLock(boolean locked) {
        this.locked = locked;
    }

    public void setIsNeedHidden(boolean needHidden) {
        this.needHidden = needHidden;
        invalidate();
    }

    public void setIsPMVMode(boolean pmvMode) {
        this.pmvMode = pmvMode;
        invalidate();
    }

    public void setIsShowFunc(boolean showFunc) {
        this.showFunc = showFunc;
        invalidate();
    }

    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
        invalidate();
    }

    private void layoutOval() {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        arcPaint.setStrokeWidth(stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutOval();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        if (!needHidden && powerOn) {
            arcPaint.setColor(shadowColor);
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * dutyToPercent(duty) / 100f, false, arcPaint);
        }
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(Math.max(12f, oval.height() / 4f));
        String value = needHidden || !powerOn ? "--" : (pmvMode ? "PMV" : String.valueOf(duty));
        canvas.drawText(value, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        if (showFunc) {
            textPaint.setTextSize(Math.max(10f, oval.height() / 12f));
            canvas.drawText(label, cx, cy + oval.height() / 4f, textPaint);
        }
    }

    /** 触摸点所在角度对应的设定值; 不在圆弧范围内时返回 -1 */
    private int dutyAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2.0, x - getWidth() / 2.0));
        double fromStart = angle - START_ANGLE;
        while (fromStart < 0) {
            fromStart += 360;
        }
        if (fromStart > SWEEP_ANGLE) {
            return -1;
        }
        return minDuty + (int) Math.round(fromStart / SWEEP_ANGLE * (maxDuty - minDuty));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || needHidden || !powerOn || pmvMode) {
            return super.onTouchEvent(event);
        }
        int value = dutyAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (value >= 0) {
                    dragging = true;
                    duty = value;
                    if (listener != null) {
                        listener.setViewBackground(duty);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (value >= 0) {
                    duty = value;
                }
                if (dragging && listener != null) {
                    listener.onDutyChanged(duty);
                }
                dragging = false;
                invalidate();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
