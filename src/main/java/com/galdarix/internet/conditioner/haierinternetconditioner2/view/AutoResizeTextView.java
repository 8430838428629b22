package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that, while auto-resize is on, shrinks its text size until the text fits its
 * width.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;
    private boolean autoResize = true;
    private float baseTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
        setSingleLine(true);
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
        if (!autoResize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        }
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        baseTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (autoResize) {
            fit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
        }
    }

    private void fit(int width) {
        if (width <= 0 || getText() == null) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = baseTextSize;
        float min = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        while (size > min && paint.measureText(getText().toString()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
