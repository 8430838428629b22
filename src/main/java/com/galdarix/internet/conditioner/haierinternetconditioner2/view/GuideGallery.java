/*
 * A Gallery that turns each fling into one d-pad key press, so a swipe moves a single item. It
 * tells a listener when a swipe towards the next item starts on the last item. Its touch
 * interception also feeds down, up and cancel events to the gallery's own handler.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {

	OnLastItemToRightListener mOnLastItemToRightListener;

	private float mTouchStartX;
	private float mTouchStartY;

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// 获取本次手势的左右滑动方向
		int kEvent;
		// isScrollingLeft is true when the finger ends right of where it started, which selects
		// the previous item; a move left or no horizontal move takes the else branch.
		if (isScrollingLeft(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else { // 向右手势
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			if (getSelectedItemPosition() == getCount() - 1) {
				if (null != mOnLastItemToRightListener) {
					mOnLastItemToRightListener.toRight();
				}
			}
		}
		onKeyDown(kEvent, null);

		return false;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	public static interface OnLastItemToRightListener {
		public void toRight();
	}

	public void setOnLastItemToRightListener(
			OnLastItemToRightListener onLastItemToRightListener) {
		mOnLastItemToRightListener = onLastItemToRightListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean xScroll = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchStartX = ev.getX();
			mTouchStartY = ev.getY();
			// Down, up and cancel reach the gallery's own onTouchEvent, so its gesture tracking
			// sees the start and end even while a child gets the events.
			super.onTouchEvent(ev);

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float touchDistanceX = ev.getX() - mTouchStartX;
			float touchDistanceY = ev.getY() - mTouchStartY;

			// 仅在横向移动明显大于纵向移动时拦截
			xScroll = !(Math.abs(touchDistanceY) * 2 >= Math
					.abs(touchDistanceX));
			break;
		}
		return xScroll;
	}
}
