/*
 * RxBus filter that passes a PayloadEvent only when isTarget accepts the activity's runtime class.
 * Any other event type fails the cast with a ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class SubTopicLifecycleFilter implements Func1 {
  private final SubTopicActivity activity;

  private SubTopicLifecycleFilter(SubTopicActivity activity) {
      this.activity = activity;
    }

  public static Func1 create(SubTopicActivity activity) {
      return new SubTopicLifecycleFilter(activity);
    }

  @Override
  public Object call(Object e) {
    return ((PayloadEvent)e).isTarget(activity.getClass());
      }

}
