/*
 * RxJava mapping step bound to one OrderCommentActivity: casts each value to IntEvent and returns
 * what the static mapIntEvent yields for that activity and event.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.event.IntEvent;

import rx.functions.Func1;

final class OrderCommentMapFunc implements Func1 {
  private final OrderCommentActivity activity;

  private OrderCommentMapFunc(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object p0) {
    return OrderCommentActivity.mapIntEvent(activity, (IntEvent) p0);
  }

  public static Func1 create(OrderCommentActivity activity) {
    return new OrderCommentMapFunc(activity);
  }
}
