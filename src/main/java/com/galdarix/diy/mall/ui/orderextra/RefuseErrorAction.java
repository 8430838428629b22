package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

/**
 * Hands a failed refund or return request to the screen.
 */
final class RefuseErrorAction implements Action1 {
  private final RefuseActivity activity;

  private RefuseErrorAction(RefuseActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RefuseActivity activity) {
    return new RefuseErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    RefuseActivity.onPostError(activity, (Throwable) error);
  }
}
