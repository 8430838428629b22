/*
 * RxJava callback: casts each emitted event to PayloadEvent and passes it, with the captured
 * activity, to the static handleInitEvent. Other event types throw ClassCastException.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class OrderCommentInitAction implements Action1 {
  private final OrderCommentActivity activity;

  private OrderCommentInitAction(OrderCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.handleInitEvent(activity, (PayloadEvent) p0);
  }

  public static Action1 create(OrderCommentActivity activity) {
    return new OrderCommentInitAction(activity);
  }
}
