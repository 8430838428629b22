package com.galdarix.diy.mall.ui.productdetail;

/**
 * Runnable that captures its text and flag at creation, so later changes to the caller's values do
 * not reach onMessage.
 */
final class StringFlagRunnable implements Runnable {
  private final ProductDetailActivity activity;

  private final String text;

  private final boolean flag;

  private StringFlagRunnable(ProductDetailActivity activity, String text, boolean flag) {
    this.activity = activity;
    this.text = text;
    this.flag = flag;
  }

  public static Runnable create(ProductDetailActivity activity, String text, boolean flag) {
    return new StringFlagRunnable(activity, text, flag);
  }

  @Override public void run() {
    activity.onMessage(text, flag);
  }
}
