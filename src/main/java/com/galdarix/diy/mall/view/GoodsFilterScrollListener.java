/*
 * Relays the swipe-back layout's scroll-finish callback, with its finished flag, to
 * GoodsListFilterDialog.scrollFinish so the dialog can react when a swipe ends.
 */
package com.galdarix.diy.mall.view;

import com.galdarix.diy.view.SwipeBackLayout;

final class GoodsFilterScrollListener implements SwipeBackLayout.ScrollFinishListener {
  private final GoodsListFilterDialog dialog;

  private GoodsFilterScrollListener(GoodsListFilterDialog dialog) {
    this.dialog = dialog;
  }

  public static SwipeBackLayout.ScrollFinishListener create(GoodsListFilterDialog dialog) {
    return new GoodsFilterScrollListener(dialog);
  }

  @Override
  public void onScrollFinish(boolean finished) {
    dialog.scrollFinish(finished);
  }
}
