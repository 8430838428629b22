package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形菜单: 圆环分成若干扇区, 点击扇区报告其序号, 选中的扇区高亮。
 * 扇区 0 从 3 点钟方向开始, 顺时针编号。
 */
public class RoundMenuView extends View {

    public interface OnItemClickListener {
        void itemClick(int index);
    }

    private static final int SECTOR_COUNT = 14;
    private static final int NORMAL_COLOR = 0xFFB0BEC5;
    private static final int SELECTED_COLOR = 0xFF2F80ED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnItemClickListener listener;
    private int selectId = -1;
    private boolean clickable = true;

    public RoundMenuView(Context context) {
        super(context);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
        invalidate();
    }

    public void setClickStatus(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 6f;
        oval.set((getWidth() - size) / 2f + stroke / 2f, (getHeight() - size) / 2f + stroke / 2f,
                (getWidth() + size) / 2f - stroke / 2f, (getHeight() + size) / 2f - stroke / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float sweep = 360f / SECTOR_COUNT;
        for (int i = 0; i < SECTOR_COUNT; i++) {
            paint.setColor(i == selectId ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawArc(oval, i * sweep + 1f, sweep - 2f, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickable) {
            double dx = event.getX() - getWidth() / 2.0;
            double dy = event.getY() - getHeight() / 2.0;
            double angle = Math.toDegrees(Math.atan2(dy, dx));
            if (angle < 0) {
                angle += 360;
            }
            int index = (int) (angle / (360.0 / SECTOR_COUNT));
            selectId = index;
            invalidate();
            if (listener != null) {
                listener.itemClick(index);
            }
        }
        return true;
    }
}
