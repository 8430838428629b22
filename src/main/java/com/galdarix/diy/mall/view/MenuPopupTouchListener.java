/*
 * Forwards touch events to the MenuPopupWindow it wraps and returns that window's answer, which
 * tells Android whether the touch was consumed.
 */
package com.galdarix.diy.mall.view;

import android.view.MotionEvent;
import android.view.View;

final class MenuPopupTouchListener implements View.OnTouchListener {
  private final MenuPopupWindow menuPopupWindow;

  private MenuPopupTouchListener(MenuPopupWindow menuPopupWindow) {
    this.menuPopupWindow = menuPopupWindow;
  }

  public static View.OnTouchListener create(MenuPopupWindow menuPopupWindow) {
    return new MenuPopupTouchListener(menuPopupWindow);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return menuPopupWindow.onTouch(view, event);
  }
}
