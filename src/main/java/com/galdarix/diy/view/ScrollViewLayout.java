/*
 * A horizontal scroll container that acts as a swipe-to-reveal row. Its single LinearLayout child
 * holds a content panel sized to the screen width, with a menu panel menuWidth wide to its right.
 * After a touch ends, scrollChecker polls the scroll offset every scrollDelay ms until it stops
 * changing; settle then snaps the row fully open or closed and notifies the listener. close()
 * snaps the row shut from code without calling the listener.
 */
package com.galdarix.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galdarix.diy.R;

public class ScrollViewLayout extends HorizontalScrollView {

    /**
     * 菜单界面的对象
     */
    private ViewGroup menuPanel;

    /**
     * 内容界面的布局对象
     */
    private ViewGroup contentPanel;

    /**
     * 容器view的水平线性布局对象
     */
    private LinearLayout contentLayout;

    /**
     * 屏幕的宽度、菜单布局的宽度
     */
    private int screenWidth;
    /**
     * Without the mRightWidth attribute this 122 is used unchanged as pixels.
     */
    private int menuWidth = 122;

    /**
     * 菜单打开状态的参照值
     */
    private boolean opened = false;

    /**
     * Polling interval in milliseconds for scrollChecker.
     */
    private int scrollDelay = 100;
    /**
     * The offset seen at the previous poll, compared against the current one to detect that
     * scrolling has stopped.
     */
    private int lastScrollX;
    private Runnable scrollChecker;

    /**
     * 子布局是否已初始化，避免多次执行
     */
    private boolean initialized;

    private OnLayoutListener layoutListener;

    /**
     * 原生属性引用的构造方法
     */
    public ScrollViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         * 获取自定义属性
         */
        initAttributes(context, attrs, defStyleAttr);

        /**
         * 获取屏幕宽度
         */
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The content panel takes this width, so the menu lies just off-screen while the row is
        // closed.
        this.screenWidth = outMetrics.widthPixels;

        // 滚动停止后再决定打开或关闭菜单
        scrollChecker = new Runnable()
        {
            @Override
            public void run()
            {
                int x = getScrollX();
                // Settles once two polls see the same offset; otherwise it records the offset and
                // polls again. lastScrollX starts at 0, so a row resting at 0 settles on the first
                // poll.
                if (lastScrollX - x == 0)
                    settle();
                else
                {
                    lastScrollX = x;
                    ScrollViewLayout.this.postDelayed(this, scrollDelay);
                }
            }
        };
    }


    /**
     * 代码中初始化调用的构造方法
     */
    public ScrollViewLayout(Context context) {
        this(context, null);
    }

    /**
     * xml布局使用的构造方法
     */
    public ScrollViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrollViewLayout,
                defStyleAttr, 0);
        int n = mTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            // mRightWidth is the only attribute read.
            if (attr == R.styleable.ScrollViewLayout_mRightWidth) {
                menuWidth = mTypedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));
            }
        }
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Expects child 0 to be a LinearLayout with the content at index 0 and the menu at index
        // 1; the casts throw otherwise. Widths are set before super.onMeasure so that the first
        // pass already uses them.
        if (!initialized) {
            /**
             * 初始化控件信息
             */
            contentLayout = (LinearLayout) getChildAt(0);

            /**
             * 初始化内容界面单元布局
             */
            contentPanel = (ViewGroup) contentLayout.getChildAt(0);

            /**
             * 初始化菜单界面单元布局
             */
            menuPanel = (ViewGroup) contentLayout.getChildAt(1);

            /**
             * 设置菜单界面单元的宽度
             */
            menuPanel.getLayoutParams().width = menuWidth;
            contentPanel.getLayoutParams().width = screenWidth;

            initialized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // 抬起或取消时，延迟检查滚动是否停止
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
            ScrollViewLayout.this.postDelayed(scrollChecker, scrollDelay);
        return super.dispatchTouchEvent(ev);
    }

    private void settle()
    {
        // Opens once half the menu shows; with menuWidth 240, a scrollX of 130 opens the row. When
        // the row is already open, the else branch runs whatever the offset is, so the row closes.
        if (getScrollX() >= menuWidth / 2 && !opened)
        {
            if (layoutListener != null)
                layoutListener.onOpen(this);
            smoothScrollTo(menuWidth, 0);
            opened = true;
        }
        else
        {
            // The listener is told before the animated scroll starts.
            if (layoutListener != null)
                layoutListener.onClose(this);
            smoothScrollTo(0, 0);
            opened = false;
        }
    }

    public void close()
    {
        // Does nothing when the row is already closed, and never notifies the listener.
        if (opened)
        {
            smoothScrollTo(0, 0);
            opened = false;
        }
    }

    public void setOnLayoutListener(OnLayoutListener listener)
    {
        this.layoutListener = listener;
    }

    public interface OnLayoutListener
    {
        void onOpen(ScrollViewLayout layout);
        void onClose(ScrollViewLayout layout);
    }
}
