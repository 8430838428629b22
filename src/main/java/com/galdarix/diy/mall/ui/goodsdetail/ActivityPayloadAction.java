/*
 * Routes each PayloadEvent in an RxJava stream to the activity's handleAddCartClickListener; an
 * item of another type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ActivityPayloadAction implements Action1 {
  private final GoodsDetailActivity activity;

  private ActivityPayloadAction(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(GoodsDetailActivity activity) {
    return new ActivityPayloadAction(activity);
  }

  @Override public void call(Object o) {
    activity.handleAddCartClickListener(((PayloadEvent) o));
  }
}
