/*
 * Routes each PayloadEvent in an RxJava stream to the activity's handleBuyNowClickListener; an
 * item of another type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ActivityPayloadHandler implements Action1 {
  private final GoodsDetailActivity activity;

  private ActivityPayloadHandler(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(GoodsDetailActivity activity) {
    return new ActivityPayloadHandler(activity);
  }

  @Override public void call(Object o) {
    activity.handleBuyNowClickListener(((PayloadEvent) o));
  }
}
