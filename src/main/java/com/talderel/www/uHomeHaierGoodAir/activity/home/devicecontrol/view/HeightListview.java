/*
 * A ListView that measures to the full height of its content and keeps mostly horizontal drags
 * from being taken by its parent. onMeasure replaces the height spec with a very large AT_MOST
 * bound so every row is measured and laid out. dispatchTouchEvent records the down point and
 * compares each move point against it before normal handling runs.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HeightListview extends ListView{
    /**
     * Coordinates of the last ACTION_DOWN and ACTION_MOVE, relative to this view.
     */
    float downX = 0;
    float downY = 0;
    float moveX = 0;
    float moveY = 0;
    public HeightListview(Context context) {
        super(context);
    }

    public HeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部条目高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE>>2 keeps the size inside the 30 bits a MeasureSpec holds for size,
        // because the top two bits encode the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.moveX = ev.getX();
                this.moveY = ev.getY();
                // This compares absolute deltas, so a move that is more horizontal than
                // vertical stops the parent from intercepting.
                if(Math.round(Math.abs(moveX - downX)) >  Math.round(Math.abs(moveY - downY))) {
                    // 请求父控件不要拦截
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
        }
        // The event always continues to the ListView's own handling; the disallow request only
        // affects whether the parent may intercept.
        return super.dispatchTouchEvent(ev);
    }
}
