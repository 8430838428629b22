/*
 * Wraps MallFragment as an RxJava Action1 that consumes payload events.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ProductsErrorAction implements Action1 {
  private final MallFragment fragment;

  private ProductsErrorAction(MallFragment fragment) {    
    this.fragment = fragment;
  }

  @Override
  public void call(Object o) {    
    // Items must be PayloadEvent, or the cast throws ClassCastException, before the fragment
    // handles them.
    MallFragment.onPayloadEvent(fragment, (PayloadEvent) o);
  }

  public static Action1 create(MallFragment fragment) {
    return new ProductsErrorAction(fragment);
  }
}
