/*
 * RxJava callback: casts each emitted value to String and forwards it, with the captured
 * OrderCommentActivity, to the static onMessage.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentMessageAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentMessageAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.onMessage(activity, (String) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentMessageAction(activity);
  }
}
