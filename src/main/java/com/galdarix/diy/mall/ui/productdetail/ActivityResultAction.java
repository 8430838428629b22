package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

/**
 * Raw Action1 adapter passing each PayloadEvent to onPayloadEvent; a payload of any other
 * type fails at the cast.
 */
final class ActivityResultAction implements Action1 {
  private final ProductDetailActivity activity;

  private ActivityResultAction(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailActivity activity) {
    return new ActivityResultAction(activity);
  }

  @Override public void call(Object p1) {
    activity.onPayloadEvent((PayloadEvent) p1);
  }
}
