/*
 * RxJava Action1 that casts each emitted object to IntentEvent and forwards it, with the captured
 * activity, to ShoppingCartActivity.onIntentEvent; a value of any other type throws
 * ClassCastException.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class CartEventAction implements Action1 {
  private final ShoppingCartActivity activity;

  private CartEventAction(ShoppingCartActivity instance) {
    activity = instance;
  }

  @Override
  public void call(Object event) {
    com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity.onIntentEvent(activity, (com.galdarix.diy.event.IntentEvent) event);
  }

  public static Action1 create(ShoppingCartActivity instance) {
    return new CartEventAction(instance);
  }
}
