/*
 * Bridges MenuPopupWindow item clicks to GoodsDetailActivity.onMenuItemClicked, passing the bound
 * activity and the clicked item's index. Instances come only from create, because the constructor
 * is private.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.mall.view.MenuPopupWindow;

final class GoodsDetailMenuItemClickListener implements MenuPopupWindow.OnMenuItemClickListener {
  private final GoodsDetailActivity activity;

  private GoodsDetailMenuItemClickListener(GoodsDetailActivity activity) {
      this.activity = activity;
    }

  public static MenuPopupWindow.OnMenuItemClickListener create(GoodsDetailActivity activity) {
      return new GoodsDetailMenuItemClickListener(activity);
    }

  @Override
  public void onMenuItemClick(int index) {
        GoodsDetailActivity.onMenuItemClicked(activity, index);
      }
}
