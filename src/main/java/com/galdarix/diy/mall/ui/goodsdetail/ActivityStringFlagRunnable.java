/*
 * Captures an activity, a message and a flag so GoodsDetailActivity.showErrorDialog can be called
 * with all three when the Runnable runs.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

final class ActivityStringFlagRunnable implements Runnable {
  private final GoodsDetailActivity activity;
  private final String message;
  /**
   * Set once at construction; every run passes this same value, so another flag needs another
   * instance.
   */
  private final boolean backFlag;

  private ActivityStringFlagRunnable(GoodsDetailActivity activity, String message,
      boolean backFlag) {
    this.activity = activity;
    this.message = message;
    this.backFlag = backFlag;
  }

  public static Runnable create(GoodsDetailActivity activity, String message, boolean backFlag) {
    return new ActivityStringFlagRunnable(activity, message, backFlag);
  }

  @Override public void run() {
    GoodsDetailActivity.showErrorDialog(activity, message, backFlag);
  }
}
