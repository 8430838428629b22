/*
 * RxJava callback that captures an OrderCommentActivity, one order DetailItem and a text string at
 * creation. On each emission it casts the value to Object[] and passes all four to the static
 * handleDetailResult. The captured values are final, so a different detail item needs its own
 * instance.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.model.MyOrderModel;

import rx.functions.Action1;

final class OrderCommentDetailAction implements Action1 {
  private final OrderCommentActivity activity;

  private final MyOrderModel.OrderItem.DetailItem detailItem;

  private final String text;

  private OrderCommentDetailAction(OrderCommentActivity activity, MyOrderModel.OrderItem.DetailItem detailItem, String text) {
    this.activity = activity;
    this.detailItem = detailItem;
    this.text = text;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.handleDetailResult(activity, detailItem, text, (Object[]) p0);
  }

  public static Action1 create(OrderCommentActivity activity, MyOrderModel.OrderItem.DetailItem detailItem, String text) {
    return new OrderCommentDetailAction(activity, detailItem, text);
  }
}
