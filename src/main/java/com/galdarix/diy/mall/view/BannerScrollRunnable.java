/*
 * Timed check for BannerAutoScroller: if the interval minus 500 ms (4500 ms by default) has passed
 * since the last scroll, it asks for the next page; otherwise it asks for a reschedule.
 */
package com.galdarix.diy.mall.view;

final class BannerScrollRunnable implements Runnable {
  private final BannerAutoScroller owner;

  private BannerScrollRunnable(BannerAutoScroller owner) {
    this.owner = owner;
  }

  public static Runnable create(BannerAutoScroller owner) {
    return new BannerScrollRunnable(owner);
  }

  @Override
  public void run() {
    if (System.currentTimeMillis() - owner.lastScrollTime > owner.intervalMillis - 500) {
      owner.handler.sendEmptyMessage(owner.MSG_NEXT_PAGE);
    } else {
      owner.handler.sendEmptyMessage(owner.MSG_RESUME);
    }
  }
}
