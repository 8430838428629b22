/*
 * Defers an error report: it keeps one activity and one throwable, and when the Runnable runs it
 * passes both to the static GoodsDetailActivity.onError.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

final class ActivityErrorRunnable implements Runnable {
  private final GoodsDetailActivity activity;
  private final Throwable error;

  private ActivityErrorRunnable(GoodsDetailActivity activity, Throwable error) {
    this.activity = activity;
    this.error = error;
  }

  public static Runnable create(GoodsDetailActivity activity, Throwable error) {
    return new ActivityErrorRunnable(activity, error);
  }

  @Override public void run() {
    GoodsDetailActivity.onError(activity, error);
  }
}
