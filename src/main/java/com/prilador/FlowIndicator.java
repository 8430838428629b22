/*
 * Draws a horizontal row of count filled circles centred in the view, painting the circle whose
 * index equals focus in focusColor and the rest in normalColor. Each setter stores its value and
 * calls invalidate so that onDraw repaints with it. onMeasure sizes the view from count, radius
 * and space unless the parent fixes the size.
 */
package com.prilador;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlowIndicator extends View {

    private int count = 4;
    private int space = 5;
    private int radius = 4;

    private int normalColor = Color.WHITE;
    private int focusColor = Color.RED;

    /**
     * Index of the highlighted circle; a value outside 0 to count-1 leaves every circle in
     * normalColor.
     */
    private int focus;

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocus(int focus) {
        this.focus = focus;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        invalidate();
    }

    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Wrap-content height is one circle diameter plus the padding offsets, capped at the
            // size the parent allows.
            result = radius * 2;
            result = Math.min(result + getTopPaddingOffset() + getBottomPaddingOffset(),
                    specSize);
        }

        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Width of count circles plus count-1 gaps; with the defaults that is 4*2*4 + 5*3 = 47
            // pixels before the padding offsets.
            result = count * 2 * radius + space * (count - 1);
            result = Math.min(result + getLeftPaddingOffset() + getRightPaddingOffset(),
                    specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint mPaint = new Paint();

        mPaint.setAntiAlias(true);
        // Splits the leftover width evenly so the row is centred; with width 100 and the defaults,
        // (100-47)/2 = 26.
        int leftOffset = (getWidth() - count * 2 * radius - (count - 1) * space) / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == focus ? focusColor : normalColor);
            // Each centre steps by one diameter plus one gap, so with the numbers above the
            // centres sit at 30, 43, 56 and 69 plus the left padding offset, all at half the
            // height.
            canvas.drawCircle(getLeftPaddingOffset() + leftOffset + radius + (radius * 2 + space) * i, getHeight() / 2, radius, mPaint);
        }

    }
}
