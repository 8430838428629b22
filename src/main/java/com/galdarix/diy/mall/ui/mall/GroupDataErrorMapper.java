/*
 * Adapts MallFragment to an RxJava Func1 so the fragment can be used as a mapping step on a stream
 * of payload events.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class GroupDataErrorMapper implements Func1 {
  private final MallFragment fragment;

  private GroupDataErrorMapper(MallFragment fragment) {    
    this.fragment = fragment;
  }

  @Override
  public Object call(Object o) {    
    // Casts each item to PayloadEvent, so any other type throws ClassCastException, and returns
    // whatever the fragment's mapper produces.
    return MallFragment.mapPayloadEvent(fragment, (PayloadEvent) o);
  }

  public static Func1 create(MallFragment fragment) {
    return new GroupDataErrorMapper(fragment);
  }
}
