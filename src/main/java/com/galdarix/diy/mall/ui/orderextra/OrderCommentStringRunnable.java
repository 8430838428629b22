/*
 * Runnable that calls the static showErrorMessage with the activity and message captured at
 * creation. The text is fixed at creation, so it stays the same even when the runnable runs later.
 */
package com.galdarix.diy.mall.ui.orderextra;

final class OrderCommentStringRunnable implements Runnable {
  private final OrderCommentActivity activity;

  private final String text;

  private OrderCommentStringRunnable(OrderCommentActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void run() {
    OrderCommentActivity.showErrorMessage(activity, text);
  }

  public static Runnable create(OrderCommentActivity activity, String text) {
    return new OrderCommentStringRunnable(activity, text);
  }
}
