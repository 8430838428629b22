/*
 * Makes the activity's obtainBuyNowResult an RxJava Func1: each PayloadEvent is cast and the
 * method's return value replaces it downstream.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class ActivityPayloadTransform implements Func1 {
  private final GoodsDetailActivity activity;

  private ActivityPayloadTransform(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(GoodsDetailActivity activity) {
    return new ActivityPayloadTransform(activity);
  }

  @Override public Object call(Object o) {
    return activity.obtainBuyNowResult(((PayloadEvent) o));
  }
}
