/*
 * Adapts MallFragment to an RxJava Action1 so the fragment can act as a subscriber callback for
 * intent events.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Action1;

final class GroupDataSuccessAction implements Action1 {
  private final MallFragment fragment;

  private GroupDataSuccessAction(MallFragment fragment) {    
    this.fragment = fragment;
  }

  @Override
  public void call(Object o) {    
    // Casts each item to IntentEvent, so any other type throws ClassCastException, and passes it
    // to the fragment.
    MallFragment.onIntentEvent(fragment, (IntentEvent) o);
  }

  public static Action1 create(MallFragment fragment) {
    return new GroupDataSuccessAction(fragment);
  }
}
