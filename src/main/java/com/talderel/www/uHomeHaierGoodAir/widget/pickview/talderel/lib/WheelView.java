package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.WheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnItemSelectedListener;

/**
 * 竖直滚轮: 显示当前项及上下各两项, 上下拖动或点击上下的项改变当前项, 停下时通知监听者。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private String label = "";
    private int currentItem;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** 标签只显示在当前项后 */
    public void setLabel(String label, int onlyCenter) {
        setLabel(label);
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = Math.max(0, count == 0 ? item : Math.min(count - 1, item));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(h * 0.45f);
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xFF2F80ED : 0xFF9E9E9E);
            String text = String.valueOf(adapter.getItem(index)) + (i == 0 ? label : "");
            float y = (i + VISIBLE_ITEMS / 2) * h + h / 2 + textPaint.getTextSize() / 3;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                setCurrentItem(downItem - Math.round((event.getY() - downY) / itemHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    // a tap on an item above or below the middle selects it
                    int row = (int) (event.getY() / itemHeight()) - VISIBLE_ITEMS / 2;
                    setCurrentItem(currentItem + row);
                } else {
                    setCurrentItem(downItem - Math.round((event.getY() - downY) / itemHeight()));
                }
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }
}
