/*
 * Turns a ViewPager into an endless image carousel that advances by itself and drives a
 * FlowIndicator. setup must run first: it takes the page count from the indicator, installs an
 * adapter that loads each page through Glide from the URL list or, when that list is null, from
 * the resource ID list, and swaps in a fixed-duration scroller. startAutoScroll runs scrollTask on
 * a background thread, and scrollTask posts to scrollHandler, which moves to the next page.
 * Touches and page changes share the canAutoScroll flag with that handler to hold back the next
 * move.
 */
package com.prilador;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends ViewPager {

    ImagePagerAdapter adapter;

    /**
     * Cleared by a touch or a page change and set again by the next scheduler tick, which then
     * skips its move; only a tick that finds the flag already set advances the page.
     */
    boolean canAutoScroll;

    int pageIndex;

    int pageCount;

    /**
     * Holds the image index of the page the adapter created most recently, which can be an
     * offscreen neighbour rather than the page on screen.
     */
    public int currentIndex;//当前页

    FlowIndicator indicator;

    ScheduledExecutorService scheduler;

    Handler scrollHandler;

    /**
     * Guards startAutoScroll so that repeated calls schedule only one task per scheduler.
     */
    boolean started = false;

    static final int scrollMessage = 0;//滚动消息

    static final int scrollDuration = 500;//每次滚动时间

    Context context;

    private Handler clickHandler;

    static int intervalSeconds = 2;

    public void setClickHandler(Handler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHandler();
        init();
    }

    /**
     * 定时任务
     */
    TimerTask scrollTask = new TimerTask() {
        public void run() {
            // Runs on the scheduler's thread, so it only posts a message; the page change itself
            // happens in scrollHandler, on the thread that built the view.
            scrollHandler.sendEmptyMessage(scrollMessage);
        }
    };

    /*
     * 设置手工滑动事件
     */
    private void initTouchListener() {
        setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        canAutoScroll = false;
                        break;

                    default:
                        break;

                }
                // Returning false lets ViewPager still handle the touch, so swiping works as
                // usual.
                return false;
            }
        });
    }

    /*
     * 设置翻页事件监听器
     */
    private void init() {
        initTouchListener();
        initPageListener();
    }

    private void initPageListener() {
        setOnPageChangeListener(new OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
                canAutoScroll = false;
                // Pager positions run up to Integer.MAX_VALUE, so position 9 with four pages gives
                // focus 1.
                pageIndex = arg0 % pageCount;
                indicator.setFocus(pageIndex);

            }

        });
    }

    private void initHandler() {
        scrollHandler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case scrollMessage:
                        // Because onPageSelected also clears the flag after each automatic move,
                        // ticks alternate: with a 2 second period one tick only re-arms and the
                        // next one advances, giving one page every 4 seconds.
                        if (!canAutoScroll) {
                            canAutoScroll = true;
                            return;
                        }
                        int current = getCurrentItem() + 1;
                        setCurrentItem(current);
                        break;

                }
            }
        };
    }

    /**
     * Ignores any duration passed to startScroll and always uses its own duration field, so every
     * page move lasts the same time.
     */
    class DurationScroller extends Scroller {

        public int duration;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {

            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    public void startAutoScroll() {
        // Created lazily, because stopAutoScroll shuts the old scheduler down and drops it.
        if (scheduler == null)
            scheduler = Executors.newScheduledThreadPool(1);
        if (!started) {
            started = true;
            scheduler.scheduleAtFixedRate(scrollTask, 1, intervalSeconds,
                    TimeUnit.SECONDS);
        }
    }

    public void stopAutoScroll() {
        if (scheduler != null) {
            started = false;
            // shutdownNow cancels the repeating task; the next startAutoScroll builds a new
            // scheduler and schedules the same scrollTask again.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public void setup(FlowIndicator indic, ArrayList<String> urls, ArrayList<Integer> resIds) {
        indicator = indic;
        // The indicator's count sets the focus range and the page count, independent of the list
        // sizes.
        pageCount = indicator.getCount();
        adapter = new ImagePagerAdapter(urls, resIds);
        setAdapter(adapter);

        Field mField;
        try {
            // Replaces ViewPager's private scroller by reflection so that page moves use
            // DurationScroller at 500 ms with linear motion; on failure the error is printed and
            // the default scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            DurationScroller mScroller = new DurationScroller(context,
                    new LinearInterpolator());

            mScroller.setDuration(scrollDuration);

            mScroller.startScroll(0, 5, 0, 0);

            mField.set(this, mScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    class ImagePagerAdapter extends PagerAdapter {


        ArrayList<String> urls;

        List<Integer> resIds;

        public ImagePagerAdapter(ArrayList<String> urls, List<Integer> resIds) {
            this.urls = urls;
            this.resIds = resIds;
        }

        /**
         * With Integer.MAX_VALUE positions the carousel is effectively endless, and each position
         * maps to an image by modulo.
         */
        public int getCount() {
            return pageCount == 0 ? 0 : Integer.MAX_VALUE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            ImageView imgView = new ImageView(context);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null URL list selects the resource ID list; position 5 with three images loads
            // index 2.
            if (urls == null) {
                currentIndex = position % resIds.size();
                Glide.with(context).load(resIds.get(currentIndex)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgView);
            } else {
                currentIndex = position % urls.size();
                Glide.with(context).load(urls.get(currentIndex)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgView);
            }

            imgView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (clickHandler != null) {
                        if (urls == null) {
                            // The message's what field carries the image index, so the receiver
                            // can tell which image was tapped.
                            clickHandler.sendEmptyMessage(position
                                    % resIds.size());
                        } else {
                            clickHandler.sendEmptyMessage(position
                                    % urls.size());
                        }
                    }
                }
            });

            imgView.setLayoutParams(lParams);
            view.addView(imgView);
            return imgView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
