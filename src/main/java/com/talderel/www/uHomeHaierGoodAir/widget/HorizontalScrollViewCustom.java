/*
 * A HorizontalScrollView whose touch scrolling can be switched on and off with setCanMove. When
 * enabled, both touch methods defer to HorizontalScrollView. When disabled, both return false.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可禁止滑动的横向ScrollView
 * @ClassName: HorizontalScrollViewCustom
 * @Description: (可禁止滑动的横向ScrollView)
 */
public class HorizontalScrollViewCustom extends HorizontalScrollView {
	/**
	 * 是否可以Scroll
	 */
    private boolean canMove = true;

    public HorizontalScrollViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewCustom(Context context) {
        super(context);
    }

    /**
     * 设置是否可以Scroll
     */
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * 不可Scroll时不拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when disabled means the view never intercepts, so child views keep
        // receiving the gesture.
        if (canMove){
            float x = ev.getX();
            float y = ev.getY();
            return super.onInterceptTouchEvent(ev);
        } else {
            float x = ev.getX();
            float y = ev.getY();
            return canMove;
        }
    }

    /**
     * 不可Scroll时不处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means this view does not consume the touch, so dragging
        // cannot scroll it.
        if (canMove) {
            float x = ev.getX();
            float y = ev.getY();
            return super.onTouchEvent(ev);
        } else {
            float x = ev.getX();
            float y = ev.getY();
            return canMove;
        }
    }
}
