/*
 * RxJava mapping step bound to one OrderCommentActivity: casts each value to PayloadEvent and
 * returns the result of the static handleCommentResult for that activity and event.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class OrderCommentResultFunc implements Func1 {
  private final OrderCommentActivity activity;

  private OrderCommentResultFunc(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object p0) {
    return OrderCommentActivity.handleCommentResult(activity, (PayloadEvent) p0);
  }

  public static Func1 create(OrderCommentActivity activity) {
    return new OrderCommentResultFunc(activity);
  }
}
