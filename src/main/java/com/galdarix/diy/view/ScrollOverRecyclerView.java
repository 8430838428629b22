/*
 * A RecyclerView that calls a listener once per gesture when the user keeps dragging past the end
 * of a list laid out by a LinearLayoutManager. A scroll listener sets reachedEnd during a drag
 * once the last item is fully in view. onTouchEvent then measures finger travel from the first
 * move seen at the end and fires onScrollOver when that travel, in the scroll direction, exceeds
 * ten touch slops. overTriggered blocks repeat callbacks until the finger lifts, and resetTouch
 * clears the end flag and the anchor.
 */
package com.galdarix.diy.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ScrollOverRecyclerView extends SuperRecyclerView
{
    private boolean reachedEnd = false;
    private boolean overTriggered = false;
    private OnScrollOverListener scrollOverListener;
    /**
     * Set only when a LinearLayoutManager is supplied; while it is null, end detection is skipped.
     */
    private LinearLayoutManager layoutManager;
    /**
     * resetTouch sets this to -1, -1 to mean that no anchor has been taken yet.
     */
    private PointF lastTouch = new PointF();
    private int flingThreshold;

    public ScrollOverRecyclerView(Context context)
    {
        super(context);

        init();
    }

    public ScrollOverRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ScrollOverRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnScrollOverListener(OnScrollOverListener listener)
    {
        scrollOverListener = listener;
    }

    private void init()
    {
        this.addOnScrollListener(new OnScrollListener()
        {
            private boolean dragging;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Only finger drags count, so a fling or a scroll from code never sets reachedEnd.
                dragging = newState == SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (layoutManager == null || !dragging)
                    return;

                final int pos = layoutManager.findLastVisibleItemPosition();

                //保证到底
                if (pos != layoutManager.getItemCount() - 1)
                    return;

                View view = layoutManager.findViewByPosition(pos);

                // The end counts as reached only when the last item's far edge lies inside the
                // list.
                if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
                    reachedEnd = view.getBottom() <= recyclerView.getHeight();
                else
                    reachedEnd = view.getRight() <= recyclerView.getWidth();
            }
        });

        // Ten touch slops; a slop of 8 px gives an 80 px threshold.
        flingThreshold = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 10;
    }

    @Override
    public void setLayoutManager(LayoutManager layout)
    {
        super.setLayoutManager(layout);

        if (layout instanceof LinearLayoutManager)
            layoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        if (e.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (reachedEnd)
            {
                float x = e.getRawX(), y = e.getRawY();

                // The anchor is the first move seen after reaching the end.
                if (lastTouch.x < 0)
                    lastTouch.set(x, y);

                float fling;

                // A positive value means the finger moved up (or left), toward further content.
                // With an anchor at y 500 and the finger now at 410, travel is 90, which is past
                // an 80 px threshold.
                if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
                    fling = lastTouch.y - y;
                else
                    fling = lastTouch.x - x;

                //超过阈值则触发回调
                if (fling > flingThreshold && scrollOverListener != null && !overTriggered)
                {
                    overTriggered = true;
                    scrollOverListener.onScrollOver();
                    resetTouch();
                }

                //如果倒滑则重置
                if (fling < 0)
                    resetTouch();
            }
            else if (!reachedEnd)
                resetTouch();
        }
        else if (e.getAction() == MotionEvent.ACTION_UP)
        {
            // Lifting the finger re-arms the callback for the next gesture.
            overTriggered = false;
            resetTouch();
        }

        // The event is always passed on, so normal scrolling continues alongside the detection.
        return super.onTouchEvent(e);
    }

    private void resetTouch()
    {
        reachedEnd = false;
        lastTouch.set(-1, -1);
    }

    public interface OnScrollOverListener
    {
        void onScrollOver();
    }
}
