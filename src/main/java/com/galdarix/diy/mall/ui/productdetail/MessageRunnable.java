package com.galdarix.diy.mall.ui.productdetail;

import android.os.Message;

/**
 * Runnable that holds one Message and switches to the tab it names each time it runs.
 */
final class MessageRunnable implements Runnable {
  private final ProductDetailActivity activity;

  private final Message message;

  private MessageRunnable(ProductDetailActivity activity, Message message) {
    this.activity = activity;
    this.message = message;
  }

  public static Runnable create(ProductDetailActivity activity, Message message) {
    return new MessageRunnable(activity, message);
  }

  @Override public void run() {
    activity.switchTabFromMessage(message);
  }
}
