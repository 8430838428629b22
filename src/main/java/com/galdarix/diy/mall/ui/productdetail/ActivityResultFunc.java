package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

/**
 * Raw Func1 adapter whose result is whatever mapPayloadEvent returns, typically used as
 * an Rx filter predicate on PayloadEvent.
 */
final class ActivityResultFunc implements Func1 {
  private final ProductDetailActivity activity;

  private ActivityResultFunc(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ProductDetailActivity activity) {
    return new ActivityResultFunc(activity);
  }

  @Override public Object call(Object p1) {
    return activity.mapPayloadEvent((PayloadEvent) p1);
  }
}
