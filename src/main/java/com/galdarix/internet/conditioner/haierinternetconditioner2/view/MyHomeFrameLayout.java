/*
 * Slides the layout's content up by the height of a bottom menu, or back down, in answer to mostly
 * vertical swipes, animating with a Scroller. onTouchEvent detects the swipe and calls
 * showBottomMenu or hideBottomMenu. These log an analytics event, start the animation, notify the
 * listener and toggle a cover view held statically by HomeActivity. computeScroll then steps the
 * scroll each frame and reports the position to the listener. Swipes count only while the local
 * flag and the touch state shared through HomeActivity's static fields allow them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.MyHomeFrameLayoutChangeListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页原生FrameLayout
 *
 */
public class MyHomeFrameLayout extends FrameLayout {
    private HomeActivity homeActivity;
    private Scroller mScroller;
    private static final int ANIMATION_DURATION = 500;// 移动的时间
    /**
     * Scroll distance of a full reveal; init replaces this default with the bottom menu height
     * dimension, truncated to whole pixels.
     */
    private int mScrollDis = 120;
    // 是否允许滚动 默认允许
    private boolean allowedScroll = true;

    /**
     * Largest horizontal drift, in pixels, for which a move still counts as a vertical swipe.
     */
    public static final int SNAP_X_MAX_DISTANCE = 20;
    private static final int MIN_SCROLL_DISTANCE = 10;

    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Holds the last requested state, so repeated show or hide calls log an analytics event only
     * when the state changes.
     */
    private boolean isBootomMenuShowing = false;

    public MyHomeFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public MyHomeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyHomeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAllowedScroll()) {
            int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only ACTION_DOWN stores the start position, so every move is measured from
                    // where the gesture began; a finger that has risen 15 px and drifted 5 px
                    // sideways counts as an upward swipe.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y1 = (int) ev.getY();
                    int xDiff = (int) Math.abs(mLastMotionX - x);
                    float delY = y1 - mLastMotionY;
                    // 向上滑动
                    if (delY < -MIN_SCROLL_DISTANCE) {
                        // 底部菜单为隐藏状态时，往上滑动动态显示
                        if (xDiff < SNAP_X_MAX_DISTANCE && getScrollY() == 0 && mScroller.isFinished()) {
                            showBottomMenu();
                        }
                    }
                    // 向下滑动
                    if (delY > MIN_SCROLL_DISTANCE) {
                        // 底部菜单为显示状态时，往下滑动动态隐藏
                        if (xDiff < SNAP_X_MAX_DISTANCE && getScrollY() != 0 && mScroller.isFinished()) {
                            hideBottomMenu();
                        }
                    }
                    break;
            }
        }
        // Every event is still passed on to FrameLayout, whose result decides whether later events
        // of the gesture arrive here.
        return super.onTouchEvent(ev);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mScrollDis = (int) context.getResources().getDimension(R.dimen.dimen_home_bottomMenu_height);
    }

    private MyHomeFrameLayoutChangeListener onLayoutChangeListener;

    public MyHomeFrameLayoutChangeListener getOnLayoutChangeListener() {
        return onLayoutChangeListener;
    }

    public void setOnLayoutChangeListener(MyHomeFrameLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
    }

    public boolean isAllowedScroll() {
        // Swipes count only when the flag is set, the home screen's horizontal drift is below 20
        // px, and its touch mode is 0 or 3.
        return allowedScroll && HomeActivity.currentScrolledXDistance < SNAP_X_MAX_DISTANCE && (HomeActivity.currentTouchMode == 0 || HomeActivity.currentTouchMode == 3);
    }

    public void setAllowedScroll(boolean allowedScroll) {
        this.allowedScroll = allowedScroll;
    }

    // 隐藏底部菜单
    public void hideBottomMenu() {
        if (isBootomMenuShowing) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                MobclickAgent.onEvent(homeActivity, "magicCube_pullDownPage_count");
            } else {
                MobclickAgent.onEvent(homeActivity, "virtualMagicCube_pullDownPage_count");
            }
        }
        // Animates from mScrollDis down to 0 over 500 ms; invalidate starts the redraw that drives
        // computeScroll.
        if (getScrollY() != 0 && mScroller != null) {
            mScroller.startScroll(0, mScrollDis, 0, -mScrollDis, ANIMATION_DURATION);
            if (onLayoutChangeListener != null) {
                onLayoutChangeListener.onStartHideBottomMenu();
            }
            HomeActivity.textView_home_cover.setVisibility(View.INVISIBLE);
            invalidate();
        }
        // The flag is cleared even when no animation starts.
        isBootomMenuShowing = false;
    }

    // 显示底部菜单
    public void showBottomMenu() {
        if (!isBootomMenuShowing) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                MobclickAgent.onEvent(homeActivity, "magicCube_pullUpPage_count");
                MobclickAgent.onEvent(homeActivity, "macthMachine_pv_count");
            } else {
                MobclickAgent.onEvent(homeActivity, "virtualMagicCube_pullUpPage_count");
            }
        }
        if (getScrollY() == 0 && mScroller != null) {
            // Animates from 0 up to mScrollDis, shifting the content up to expose the menu.
            mScroller.startScroll(0, 0, 0, mScrollDis, ANIMATION_DURATION);

            if (onLayoutChangeListener != null) {
                onLayoutChangeListener.onStartShowBottomMenu();
            }
            HomeActivity.textView_home_cover.setVisibility(View.VISIBLE);
            invalidate();
        }
        isBootomMenuShowing = true;
    }

    // 判断底部菜单是否隐藏了
    public boolean isHideBootomMenu() {
        // Both this check and isShowingBootomMenu need an exact scroll position, so during an
        // animation neither reports true.
        return getScrollY() == 0;
    }

    public boolean isShowingBootomMenu() {
        return getScrollY() == mScrollDis;
    }

    @Override
    public void computeScroll() {
        // Runs while the view draws: each frame moves to the Scroller's current position, reports
        // it to the listener, and invalidates to ask for the next frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            int scrollY = mScroller.getCurrY();
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            LogUtil.d("tag", "scrollY = " + scrollY);

            if (onLayoutChangeListener != null) {
                onLayoutChangeListener.onShowBottomMenu(scrollY);
            }
            invalidate();
        }
    }

}
