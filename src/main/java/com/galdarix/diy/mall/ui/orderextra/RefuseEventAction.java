package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

/**
 * Hands the server's answer to a refund or return request to the screen.
 */
final class RefuseEventAction implements Action1 {
  private final RefuseActivity activity;

  private RefuseEventAction(RefuseActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RefuseActivity activity) {
    return new RefuseEventAction(activity);
  }

  @Override
  public void call(Object result) {
    RefuseActivity.onPostSuccess(activity, (JsonPathDocument) result);
  }
}
