/*
 * Runnable that holds an activity and a Throwable and calls CouponActivity.showError with them
 * only when run is invoked, so the call can be deferred.
 */
package com.galdarix.diy.mall.ui.coupon;

final class ShowErrorRunnable implements Runnable {
  private final CouponActivity activity;

  private final Throwable error;

  private ShowErrorRunnable(CouponActivity activity, Throwable error) {
    this.activity = activity;
    this.error = error;
  }

  public static Runnable create(CouponActivity activity, Throwable error) {
    return new ShowErrorRunnable(activity, error);
  }

  @Override
  public void run() {
    CouponActivity.showError(activity, error);
  }
}
