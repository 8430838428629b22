/*
 * Turns the activity's mapShareEvent into an RxJava Func1, so its return value for each
 * ShareInfoEvent becomes the next item downstream.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.ShareInfoEvent;

import rx.functions.Func1;

final class ActivityEventMapper implements Func1 {
  private final GoodsDetailActivity activity;

  private ActivityEventMapper(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(GoodsDetailActivity activity) {
    return new ActivityEventMapper(activity);
  }

  /**
   * Any item that is not a ShareInfoEvent fails this cast with ClassCastException.
   */
  @Override public Object call(Object o) {
    return activity.mapShareEvent(((ShareInfoEvent) o));
  }
}
