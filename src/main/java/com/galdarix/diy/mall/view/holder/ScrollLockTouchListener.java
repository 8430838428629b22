/*
 * Touch listener that carries a fixed enabled flag and passes it with each event to
 * ShoppingCartProductHolder.onTouchRemaining.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.MotionEvent;
import android.view.View;

final class ScrollLockTouchListener implements View.OnTouchListener {

  /**
   * Set once at creation; a different flag needs a new listener from create.
   */
  private final boolean enabled;

  private ScrollLockTouchListener(boolean enabled) {
    this.enabled = enabled;
  }

  public static View.OnTouchListener create(boolean enabled) {
    return new ScrollLockTouchListener(enabled);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return ShoppingCartProductHolder.onTouchRemaining(enabled, v, event);
  }
}
