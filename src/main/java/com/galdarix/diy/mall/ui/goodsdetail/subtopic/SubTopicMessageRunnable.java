/*
 * Runnable posted to the UI thread for a message. It dismisses the loading dialog if it is
 * showing, so any reply or error ends the loading state, then shows the toast with a long or short
 * duration as requested.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.widget.Toast;

final class SubTopicMessageRunnable implements Runnable {
  private final SubTopicActivity activity;

  private final String message;

  private final boolean longToast;

  private SubTopicMessageRunnable(SubTopicActivity activity, String message, boolean longToast) {
      this.activity = activity;
      this.message = message;
      this.longToast = longToast;
    }

  public static Runnable create(SubTopicActivity activity, String message, boolean longToast) {
      return new SubTopicMessageRunnable(activity, message, longToast);
    }

  @Override
  public void run() {
    // The first get builds the dialog if nothing has built it yet.
    if (activity.loadingDialog.get().isShowing()) {
          activity.loadingDialog.get().dismiss();
        }
    activity.toaster.show(message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
  }


}
