/*
 * Click listener that sends each click on an order info view back to its OrderInfoHolder, along
 * with the clicked view.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.View;

final class OrderInfoClickListener implements View.OnClickListener {

  private final OrderInfoHolder holder;

  private OrderInfoClickListener(OrderInfoHolder holder) {
    this.holder = holder;
  }

  /**
   * Builds one listener per holder.
   */
  public static View.OnClickListener create(OrderInfoHolder holder) {
    return new OrderInfoClickListener(holder);
  }

  @Override public void onClick(View v) {
    holder.clicked(v);
  }
}
