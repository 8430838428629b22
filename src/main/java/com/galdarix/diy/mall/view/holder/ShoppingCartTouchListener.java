/*
 * Touch listener bound to one ShoppingCartHolder that forwards each touch to that holder's onTouch
 * and returns its consumed flag.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.MotionEvent;
import android.view.View;

final class ShoppingCartTouchListener implements View.OnTouchListener {

  private final ShoppingCartHolder holder;

  private ShoppingCartTouchListener(ShoppingCartHolder holder) {
    this.holder = holder;
  }

  /**
   * Builds one listener per holder instance.
   */
  public static View.OnTouchListener create(ShoppingCartHolder holder) {
    return new ShoppingCartTouchListener(holder);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return holder.onTouch(v, event);
  }
}
