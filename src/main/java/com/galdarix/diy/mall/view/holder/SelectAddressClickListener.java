/*
 * Click listener that hands each click on an address item to its SelectAddressItemHolder,
 * including the view that was clicked.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.View;

final class SelectAddressClickListener implements View.OnClickListener {

  private final SelectAddressItemHolder holder;

  private SelectAddressClickListener(SelectAddressItemHolder holder) {
    this.holder = holder;
  }

  /**
   * Builds one listener bound to the given holder.
   */
  public static View.OnClickListener create(SelectAddressItemHolder holder) {
    return new SelectAddressClickListener(holder);
  }

  @Override public void onClick(View v) {
    holder.onClicked(v);
  }
}
