/*
 * RxJava error callback: casts the emitted value to Throwable and forwards it, with the captured
 * OrderCommentActivity, to the static onNetworkError handler.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentNetworkErrorAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentNetworkErrorAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.onNetworkError(activity, (Throwable) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentNetworkErrorAction(activity);
  }
}
