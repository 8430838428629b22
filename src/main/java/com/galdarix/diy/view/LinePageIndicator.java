package com.galdarix.diy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines under a pager, one per page; the current one is drawn brighter. A pager
 * whose adapter wraps around (one extra page at each end) is counted by its real pages.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selected.setColor(Color.WHITE);
        unselected.setColor(0x88FFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        current = toReal(pager.getCurrentItem());
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        return count > 2 ? count - 2 : count;
    }

    private int toReal(int position) {
        int count = pageCount();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == count || count == 0) {
            return position;
        }
        return position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float lineWidth = getHeight() * 4f;
        float gap = getHeight() * 2f;
        float total = count * lineWidth + (count - 1) * gap;
        float left = (getWidth() - total) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (lineWidth + gap);
            canvas.drawRect(x, 0, x + lineWidth, getHeight(), i == current ? selected : unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = toReal(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
