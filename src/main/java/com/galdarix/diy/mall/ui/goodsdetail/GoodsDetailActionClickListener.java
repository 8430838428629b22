/*
 * Turns clicks into calls to the static GoodsDetailActivity.onActionClicked. It holds the activity
 * so that each click passes both that activity and the clicked view.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.view.View;

final class GoodsDetailActionClickListener implements View.OnClickListener {
  private final GoodsDetailActivity activity;

  private GoodsDetailActionClickListener(GoodsDetailActivity activity) {
      this.activity = activity;
    }

  public static View.OnClickListener create(GoodsDetailActivity activity) {
      return new GoodsDetailActionClickListener(activity);
    }

  @Override
  public void onClick(android.view.View view) {
          GoodsDetailActivity.onActionClicked(activity, view);
        }
}
