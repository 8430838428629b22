/*
 * RxJava error callback: casts the emitted value to Throwable and forwards it, with the captured
 * OrderCommentActivity, to the static onCommentFailure handler.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentFailureAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentFailureAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.onCommentFailure(activity, (Throwable) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentFailureAction(activity);
  }
}
