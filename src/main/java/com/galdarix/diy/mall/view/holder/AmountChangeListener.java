/*
 * Adapts an AmountView amount change into a call on the cart product holder, passing the new
 * amount through unchanged.
 */
package com.galdarix.diy.mall.view.holder;

import com.galdarix.diy.mall.view.AmountView;

final class AmountChangeListener implements AmountView.ChangeAmountListener {

  private final ShoppingCartProductHolder holder;

  private AmountChangeListener(ShoppingCartProductHolder holder) {
    this.holder = holder;
  }

  /**
   * Each call returns a new listener bound only to the given holder.
   */
  public static AmountView.ChangeAmountListener create(ShoppingCartProductHolder holder) {
    return new AmountChangeListener(holder);
  }

  @Override public void onChangeAmount(int amount) {
    holder.onChangeAmount(amount);
  }
}
