/*
 * Action1 that forwards each emitted item, cast to PayloadEvent, to CouponActivity.onPayloadEvent
 * together with the activity bound at creation; any other item type fails the cast.
 */
package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ShowEcouponListAction implements Action1 {
  private final CouponActivity activity;

  private ShowEcouponListAction(CouponActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CouponActivity activity) {
    return new ShowEcouponListAction(activity);
  }

  @Override
  public void call(Object o) {
    CouponActivity.onPayloadEvent(activity, (PayloadEvent) o);
  }
}
