/*
 * Stateless singleton touch listener that forwards every event to ShoppingCartProductHolder's
 * static onTouch, whose result tells the view whether the touch was consumed.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.MotionEvent;
import android.view.View;

final class ProductTouchListener implements View.OnTouchListener {

  private static final ProductTouchListener INSTANCE = new ProductTouchListener();

  private ProductTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return ShoppingCartProductHolder.onTouch(v, event);
  }
}
