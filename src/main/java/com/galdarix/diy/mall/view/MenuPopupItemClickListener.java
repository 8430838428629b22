/*
 * Forwards list item clicks to the MenuPopupWindow it was created for, passing the parent, view,
 * position and id through unchanged; the private constructor makes create the only way to get one.
 */
package com.galdarix.diy.mall.view;

import android.view.View;
import android.widget.AdapterView;

final class MenuPopupItemClickListener implements AdapterView.OnItemClickListener {
  private final MenuPopupWindow menuPopupWindow;

  private MenuPopupItemClickListener(MenuPopupWindow menuPopupWindow) {
    this.menuPopupWindow = menuPopupWindow;
  }

  public static AdapterView.OnItemClickListener create(MenuPopupWindow menuPopupWindow) {
    return new MenuPopupItemClickListener(menuPopupWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    menuPopupWindow.onItemClick(parent, view, position, id);
  }
}
