/*
 * Lets a stream of share events drive the activity: each item goes to onShareEvent.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.ShareInfoEvent;

import rx.functions.Action1;

final class ActivityEventAction implements Action1 {
  private final GoodsDetailActivity activity;

  private ActivityEventAction(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(GoodsDetailActivity activity) {
    return new ActivityEventAction(activity);
  }

  /**
   * The raw item is cast to ShareInfoEvent, so an item of any other type throws ClassCastException
   * here.
   */
  @Override public void call(Object o) {
    activity.onShareEvent(((ShareInfoEvent) o));
  }
}
