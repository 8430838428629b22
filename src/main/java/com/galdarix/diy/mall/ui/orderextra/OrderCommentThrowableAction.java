/*
 * RxJava error callback: casts the emitted value to Throwable and forwards it, with the captured
 * OrderCommentActivity, to the static onThrowable.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentThrowableAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentThrowableAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.onThrowable(activity, (Throwable) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentThrowableAction(activity);
  }
}
