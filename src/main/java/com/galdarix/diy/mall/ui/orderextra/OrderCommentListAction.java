/*
 * RxJava callback: casts each emitted value to a raw List and hands it to the captured activity's
 * instance method updateDetailItems.
 */
package com.galdarix.diy.mall.ui.orderextra;

import java.util.List;

import rx.functions.Action1;

final class OrderCommentListAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentListAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    activity.updateDetailItems((List) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentListAction(activity);
  }
}
