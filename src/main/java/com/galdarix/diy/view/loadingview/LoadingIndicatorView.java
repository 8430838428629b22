package com.galdarix.diy.view.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galdarix.diy.mall.view.LoadingIndicatorHelper;

/**
 * Draws a loading indicator: dots that light up one after another while it runs.
 */
public class LoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoadingIndicatorHelper indicator;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setIndicator(LoadingIndicatorHelper indicator) {
        this.indicator = indicator;
        indicator.setTarget(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null || !indicator.isRunning()) {
            return;
        }
        float radius = Math.min(getHeight(), getWidth() / 6f) / 2f;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == indicator.getStep() % 3 ? 255 : 90);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
