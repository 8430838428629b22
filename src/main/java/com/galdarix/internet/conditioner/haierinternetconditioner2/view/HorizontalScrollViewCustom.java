/*
 * A HorizontalScrollView whose scrolling can be switched off. With setCanMove(false) it neither
 * intercepts nor handles touches and returns false, so events stay with its children or pass back
 * to its parent.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewCustom extends HorizontalScrollView {
	private boolean isMove = true;

	public HorizontalScrollViewCustom(Context context) {
		super(context);
	}

	public HorizontalScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewCustom(Context context, AttributeSet attrs,
                                      int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes effect from the next touch event; true, the default, restores normal scrolling.
	 */
	public void setCanMove(boolean flag) {
		isMove = flag;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isMove) {
			float x = ev.getX(), y = ev.getY();
			return super.onInterceptTouchEvent(ev);
		} else {
			float x = ev.getX(), y = ev.getY();
			return isMove;
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (isMove) {
			float x = ev.getX(), y = ev.getY();
			return super.onTouchEvent(ev);
		} else {
			float x = ev.getX(), y = ev.getY();
			return isMove;
		}
	}
}
