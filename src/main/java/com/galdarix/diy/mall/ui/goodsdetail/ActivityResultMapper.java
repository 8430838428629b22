/*
 * Makes the activity's mapIntentEvent an RxJava Func1, so each IntentEvent is replaced downstream
 * by whatever that method returns.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Func1;

final class ActivityResultMapper implements Func1 {
  private final GoodsDetailActivity activity;

  private ActivityResultMapper(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(GoodsDetailActivity activity) {
    return new ActivityResultMapper(activity);
  }

  @Override public Object call(Object o) {
    return activity.mapIntentEvent(((IntentEvent) o));
  }
}
