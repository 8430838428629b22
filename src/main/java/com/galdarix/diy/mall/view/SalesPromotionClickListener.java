/*
 * Routes view clicks to the SalesPromotionPopupWindow it holds, passing the clicked view through
 * unchanged; because the constructor is private, instances come only from the static create
 * method.
 */
package com.galdarix.diy.mall.view;

import android.view.View;

final class SalesPromotionClickListener implements View.OnClickListener {
  private final SalesPromotionPopupWindow salesPromotionPopupWindow;

  private SalesPromotionClickListener(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    this.salesPromotionPopupWindow = salesPromotionPopupWindow;
  }

  public static View.OnClickListener create(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    return new SalesPromotionClickListener(salesPromotionPopupWindow);
  }

  @Override
  public void onClick(View view) {
    salesPromotionPopupWindow.onClick(view);
  }
}
