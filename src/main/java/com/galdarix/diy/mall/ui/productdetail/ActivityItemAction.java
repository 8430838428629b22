/*
 * Raw Rx Action1 adapter that hands each emitted item to the activity's onLoginStateEvent.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.event.LoginStateEvent;

import rx.functions.Action1;

final class ActivityItemAction implements Action1 {
  private final ProductDetailActivity activity;

  private ActivityItemAction(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailActivity activity) {
    return new ActivityItemAction(activity);
  }

  /**
   * Any item that is not a LoginStateEvent fails at this cast before it reaches the activity.
   */
  @Override public void call(Object p1) {
    activity.onLoginStateEvent((LoginStateEvent) p1);
  }
}
