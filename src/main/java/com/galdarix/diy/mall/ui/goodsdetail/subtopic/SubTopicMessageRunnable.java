package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.widget.Toast;

final class SubTopicMessageRunnable implements Runnable {
  private final SubTopicActivity activity;

  private final String s;

  private final boolean value;

  private SubTopicMessageRunnable(SubTopicActivity activity, String s, boolean value) {
      this.activity = activity;
      this.s = s;
      this.value = value;
    }

  public static Runnable create(SubTopicActivity activity, String s, boolean value) {
      return new SubTopicMessageRunnable(activity, s, value);
    }

  @Override
  public void run() {
    if (activity.loadingDialog.get().isShowing()) {
          activity.loadingDialog.get().dismiss();
        }
    activity.toaster.show(s, value ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
  }


}
