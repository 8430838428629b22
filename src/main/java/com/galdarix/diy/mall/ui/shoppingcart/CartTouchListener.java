/*
 * Touch listener that routes each touch to ShoppingCartActivity.onCartTouch and returns its
 * result; under Android's contract, returning true consumes the event.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import android.view.MotionEvent;
import android.view.View;

final class CartTouchListener implements View.OnTouchListener {
  private final ShoppingCartActivity activity;

  private CartTouchListener(ShoppingCartActivity instance) {
    activity = instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity.onCartTouch(activity, view, event);
  }

  public static View.OnTouchListener create(ShoppingCartActivity instance) {
    return new CartTouchListener(instance);
  }
}
