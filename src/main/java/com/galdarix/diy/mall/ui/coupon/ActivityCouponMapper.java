/*
 * Adapts CouponActivity.mapPayloadEvent to an RxJava Func1, so a stream of PayloadEvent values can
 * be mapped with the activity bound in once at creation.
 */
package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class ActivityCouponMapper implements Func1 {
  private final CouponActivity activity;

  private ActivityCouponMapper(CouponActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CouponActivity activity) {
    return new ActivityCouponMapper(activity);
  }

  @Override
  public Object call(Object o) {
    // Any emitted item that is not a PayloadEvent fails this cast.
    return CouponActivity.mapPayloadEvent(activity, (PayloadEvent) o);
  }
}
