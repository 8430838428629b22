/*
 * Wraps a GoodsDetailActivity in a View.OnClickListener. Each click calls the static
 * onTargetClicked with that activity and the clicked view, and instances come only from create.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.view.View;

final class GoodsDetailTargetClickListener implements View.OnClickListener {
  private final GoodsDetailActivity activity;

  private GoodsDetailTargetClickListener(GoodsDetailActivity activity) {
      this.activity = activity;
    }

  public static View.OnClickListener create(GoodsDetailActivity activity) {
      return new GoodsDetailTargetClickListener(activity);
    }

  @Override
  public void onClick(android.view.View view) {
          GoodsDetailActivity.onTargetClicked(activity, view);
        }
}
