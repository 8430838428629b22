/*
 * RxJava callback: casts each emitted value to String and passes it to the captured activity's
 * instance method addImagePath.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class OrderCommentTextAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentTextAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    activity.addImagePath((String) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentTextAction(activity);
  }
}
