/*
 * Wraps MallFragment as an RxJava Func1 that maps intent events through the fragment.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Func1;

final class MallSubscribeMapper implements Func1 {
  private final MallFragment fragment;

  private MallSubscribeMapper(MallFragment fragment) {    
    this.fragment = fragment;
  }

  @Override
  public Object call(Object o) {    
    // Items must be IntentEvent, or the cast throws ClassCastException.
    return MallFragment.mapIntentEvent(fragment, (IntentEvent) o);
  }

  public static Func1 create(MallFragment fragment) {
    return new MallSubscribeMapper(fragment);
  }
}
