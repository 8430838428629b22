/*
 * Passes touch events to the SalesPromotionPopupWindow it holds and returns its result, which
 * decides whether Android treats the touch as consumed; the private constructor leaves create as
 * the only way to build one.
 */
package com.galdarix.diy.mall.view;

import android.view.MotionEvent;
import android.view.View;

final class SalesPromotionTouchListener implements View.OnTouchListener {
  private final SalesPromotionPopupWindow salesPromotionPopupWindow;

  private SalesPromotionTouchListener(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    this.salesPromotionPopupWindow = salesPromotionPopupWindow;
  }

  public static View.OnTouchListener create(SalesPromotionPopupWindow salesPromotionPopupWindow) {
    return new SalesPromotionTouchListener(salesPromotionPopupWindow);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return salesPromotionPopupWindow.onTouch(view, event);
  }
}
