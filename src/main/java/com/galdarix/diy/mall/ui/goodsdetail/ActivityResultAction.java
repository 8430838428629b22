/*
 * Routes each IntentEvent in an RxJava stream to the activity's onIntentEvent; an item of another
 * type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Action1;

final class ActivityResultAction implements Action1 {
  private final GoodsDetailActivity activity;

  private ActivityResultAction(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(GoodsDetailActivity activity) {
    return new ActivityResultAction(activity);
  }

  @Override public void call(Object o) {
    activity.onIntentEvent(((IntentEvent) o));
  }
}
