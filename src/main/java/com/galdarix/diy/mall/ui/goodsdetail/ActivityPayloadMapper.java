/*
 * Makes the activity's invokeAddCartResult an RxJava Func1: each PayloadEvent is cast and the
 * method's return value replaces it downstream.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class ActivityPayloadMapper implements Func1 {
  private final GoodsDetailActivity activity;

  private ActivityPayloadMapper(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(GoodsDetailActivity activity) {
    return new ActivityPayloadMapper(activity);
  }

  @Override public Object call(Object o) {
    return activity.invokeAddCartResult(((PayloadEvent) o));
  }
}
