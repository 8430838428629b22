/*
 * Turns the pages of a looping ViewPager on a timer; the adapter holds a copy page at each end, so
 * the real pages are 1 to count minus 2. The handler schedules BannerScrollRunnable, which checks
 * the time since the last scroll and sends back either a next-page or a resume message. The page
 * listener keeps currentPage on a real page. attachPager must run first, because it sets the pager
 * and page count the other steps read.
 */
package com.galdarix.diy.mall.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

public class BannerAutoScroller {

    private WeakReference<ViewPager> pagerRef;
    private int currentPage = 1;
    private int pageCount;
    /**
     * Five seconds between page turns; the runnable allows 500 ms of slack against it.
     */
    int intervalMillis = 1000 * 5;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean userScrolling = false;
    long lastScrollTime = 0;

    @SuppressWarnings("FieldCanBeLocal")
    int MSG_NEXT_PAGE = 100;
    @SuppressWarnings("FieldCanBeLocal")
    int MSG_RESUME = 101;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example with 5 adapter items: landing on 4 maps to 1, landing on 0 maps to 3, and
            // positions 1 to 3 stay as they are.
            if (position == pageCount - 1) {
                currentPage = 1;
            } else if (position == 0) {
                currentPage = pageCount - 2;
            } else {
                currentPage = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userScrolling = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    userScrolling = false;
                    lastScrollTime = System.currentTimeMillis();
                    if (pagerRef.get() != null)
                        pagerRef.get().setCurrentItem(currentPage, false);
                    break;
            }
        }
    };

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so the
     * scroller has to be created on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NEXT_PAGE) {
                if (!userScrolling) {
                    // With 5 items and currentPage 3 this gives 4, the trailing copy;
                    // onPageSelected then maps it back to 1.
                    int nextPage = (currentPage + 1) % pageCount;
                    if (pagerRef.get() != null) {
                        pagerRef.get().setCurrentItem(nextPage, true);
                    }
                    if (nextPage == pageCount) {
                        if (pagerRef.get() != null) {
                            pagerRef.get().setCurrentItem(1, false);
                        }
                    }
                }
                lastScrollTime = System.currentTimeMillis();
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, intervalMillis);
            } else if (msg.what == MSG_RESUME) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, intervalMillis);
            }
        }
    };
    final Runnable scrollRunnable = BannerScrollRunnable.create(this);

    /**
     * The listener is removed before it is added, so attaching again does not register it twice.
     * The page count is read only here, so later adapter changes go unseen.
     */
    public void attachPager(ViewPager pager, boolean start) {
        pagerRef = new WeakReference<>(pager);
        pagerRef.get().removeOnPageChangeListener(pageChangeListener);
        pageCount = pagerRef.get().getAdapter().getCount();
        pagerRef.get().addOnPageChangeListener(pageChangeListener);
        if (start) {
            handler.postDelayed(scrollRunnable, intervalMillis);
        }
    }

    public void stopAutoScroll() {
        // A null token clears every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
