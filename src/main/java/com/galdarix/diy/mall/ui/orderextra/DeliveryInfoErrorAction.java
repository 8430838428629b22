/*
 * RxJava error callback: casts the emitted value to Throwable and passes it, with the captured
 * DeliveryInfoActivity, to the static showDeliveryError.
 */
package com.galdarix.diy.mall.ui.orderextra;

import rx.functions.Action1;

final class DeliveryInfoErrorAction implements Action1 {
  private final DeliveryInfoActivity activity;

  private DeliveryInfoErrorAction(DeliveryInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    DeliveryInfoActivity.showDeliveryError(activity, (Throwable) p0);
  }

  public static Action1 create(DeliveryInfoActivity activity) {
    return new DeliveryInfoErrorAction(activity);
  }
}
