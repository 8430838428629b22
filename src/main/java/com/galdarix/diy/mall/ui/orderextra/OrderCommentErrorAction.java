/*
 * RxJava error callback: casts the emitted value to Throwable and forwards it, with the captured
 * OrderCommentActivity, to the static onCommentError.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentErrorAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentErrorAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.onCommentError(activity, (Throwable) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentErrorAction(activity);
  }
}
