/*
 * Runnable that captures an activity, a message and a boolean flag, and passes them unchanged to
 * CouponActivity.showMessage each time run is called; nothing happens before then.
 */
package com.galdarix.diy.mall.ui.coupon;

final class ShowMessageRunnable implements Runnable {
  private final CouponActivity activity;

  private final String message;

  private final boolean flag;

  private ShowMessageRunnable(CouponActivity activity, String message, boolean flag) {
    this.activity = activity;
    this.message = message;
    this.flag = flag;
  }

  public static Runnable create(CouponActivity activity, String message, boolean flag) {
    return new ShowMessageRunnable(activity, message, flag);
  }

  @Override
  public void run() {
    CouponActivity.showMessage(activity, message, flag);
  }
}
