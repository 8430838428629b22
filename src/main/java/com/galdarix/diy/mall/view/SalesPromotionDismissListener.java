/*
 * Relays the PopupWindow dismiss callback to the SalesPromotionPopupWindow it was built with, so
 * dismissal is handled in that window's onDismiss; instances come only from create, since the
 * constructor is private.
 */
package com.galdarix.diy.mall.view;

import android.widget.PopupWindow;

final class SalesPromotionDismissListener implements PopupWindow.OnDismissListener {
  private final SalesPromotionPopupWindow salesPromotionPopupWindow;

  private SalesPromotionDismissListener(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    this.salesPromotionPopupWindow = salesPromotionPopupWindow;
  }

  public static PopupWindow.OnDismissListener create(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    return new SalesPromotionDismissListener(salesPromotionPopupWindow);
  }

  @Override
  public void onDismiss() {
    salesPromotionPopupWindow.onDismiss();
  }
}
