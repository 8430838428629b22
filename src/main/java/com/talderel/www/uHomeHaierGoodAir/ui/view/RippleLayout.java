package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 语音按钮外的波纹: 录音时从中心向外扩散的圆环, 停止后消失
 */
public class RippleLayout extends RelativeLayout {
    private static final long PERIOD_MS = 1500;
    private static final int RIPPLES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }

    public void startRippleAnimation() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stopRippleAnimation() {
        if (running) {
            running = false;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (running) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            for (int i = 0; i < RIPPLES; i++) {
                float phase = ((elapsed + i * PERIOD_MS / RIPPLES) % PERIOD_MS) / (float) PERIOD_MS;
                paint.setColor(Color.argb((int) (255 * (1f - phase)), 0x4F, 0xC3, 0xF7));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
            }
            postInvalidateOnAnimation();
        }
        super.dispatchDraw(canvas);
    }
}
