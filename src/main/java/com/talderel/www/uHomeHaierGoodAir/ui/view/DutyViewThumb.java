package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thumb of DutyView2's arc: its first child, a round knob that DutyView2 lays out on the arc
 * and marks selected while it is being dragged.
 */
public class DutyViewThumb extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DutyViewThumb(Context context) {
        this(context, null);
    }

    public DutyViewThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isSelected() ? 0xFF2E7DD2 : 0xFFFFFFFF);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
