/*
 * RxJava success callback: casts each emitted value to JsonPathDocument and hands it, with the
 * captured DeliveryInfoActivity, to the static showDeliveryInfo. Any other value type fails with
 * ClassCastException.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class DeliveryInfoSuccessAction implements Action1 {
  private final DeliveryInfoActivity activity;

  private DeliveryInfoSuccessAction(DeliveryInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p0) {
    DeliveryInfoActivity.showDeliveryInfo(activity, (JsonPathDocument) p0);
  }

  public static Action1 create(DeliveryInfoActivity activity) {
    return new DeliveryInfoSuccessAction(activity);
  }
}
