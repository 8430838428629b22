package com.galdarix.internet.conditioner.haierinternetconditioner2.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the screen's content: attached to an activity it takes the activity's content into
 * itself; showMenu slides the content aside (leaving the behind offset of it on screen) to show the
 * menu, showContent slides it back. With TOUCHMODE_MARGIN a swipe from the left edge opens the menu,
 * TOUCHMODE_FULLSCREEN anywhere, TOUCHMODE_NONE never; a tap on the shifted content closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private View shadow;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    private boolean menuShowing;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private float downX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(View.INVISIBLE);
    }

    /** Moves the activity's content view into the menu's content layer. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
        if (content != null) {
            contentParent.removeView(content);
            setContent(content);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getResources().getDrawable(resId));
    }

    public void setShadowDrawable(Drawable drawable) {
        if (shadow == null) {
            shadow = new View(getContext());
            addView(shadow, 1, new LayoutParams(Math.max(shadowWidth, 1), LayoutParams.MATCH_PARENT));
            shadow.setVisibility(View.INVISIBLE);
        }
        shadow.setBackgroundDrawable(drawable);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent(true);
        } else {
            showMenu(true);
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int shift = Math.max(width - behindOffset, 0);
        behind.setVisibility(View.VISIBLE);
        above.setTranslationX(mode == LEFT ? shift : -shift);
        behind.setAlpha(1f);
        if (shadow != null) {
            shadow.setVisibility(View.VISIBLE);
            shadow.setTranslationX(mode == LEFT ? shift - shadowWidth : width - shift);
        }
        if (!menuShowing) {
            menuShowing = true;
            if (openListener != null) {
                openListener.onOpen();
            }
        }
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        above.setTranslationX(0);
        behind.setAlpha(1f - fadeDegree);
        behind.setVisibility(View.INVISIBLE);
        if (shadow != null) {
            shadow.setVisibility(View.INVISIBLE);
        }
        if (menuShowing) {
            menuShowing = false;
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menuShowing) {
            float x = event.getX();
            boolean onContent = mode == LEFT ? x >= above.getTranslationX() : x <= getWidth() + above.getTranslationX();
            return onContent;
        }
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float edge = 32 * getResources().getDisplayMetrics().density;
                dragging = touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (mode == LEFT ? downX <= edge : downX >= getWidth() - edge);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                return dragging && (mode == LEFT ? dx > 48 : dx < -48);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (menuShowing) {
                showContent(true);
            } else if (dragging) {
                dragging = false;
                showMenu(true);
            }
        }
        return true;
    }
}
