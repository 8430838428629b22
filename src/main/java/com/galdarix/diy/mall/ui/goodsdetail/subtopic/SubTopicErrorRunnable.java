/*
 * Runnable posted to the UI thread for an error. It converts the throwable to text with
 * ErrorMessages, using the activity as context, then shows that text as a short message through
 * the activity's handleMessage.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.app.ErrorMessages;

final class SubTopicErrorRunnable implements Runnable {
  private final SubTopicActivity activity;

  private final Throwable throwable;

  private SubTopicErrorRunnable(SubTopicActivity activity, Throwable throwable) {
      this.activity = activity;
      this.throwable = throwable;
    }

  public static Runnable create(SubTopicActivity activity, Throwable throwable) {
      return new SubTopicErrorRunnable(activity, throwable);
    }

  @Override
  public void run() {
    activity.handleMessage(ErrorMessages.getErrorMessage(activity, throwable), false);
  }

}
