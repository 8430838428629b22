/*
 * Shares one listener that holds no state and forwards each clicked view to the static
 * GoodsDetailActivity.onSingletonClicked. It keeps no activity reference, so instance() always
 * returns the same object.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.view.View;

/**
 * View.OnClickListener for GoodsDetailActivity
 */
final class GoodsDetailSingletonClickListener implements View.OnClickListener {
  private static final GoodsDetailSingletonClickListener INSTANCE = new GoodsDetailSingletonClickListener();

  private GoodsDetailSingletonClickListener(
      ) {
    }

  public static View.OnClickListener instance() {
      return INSTANCE;
    }

  @Override
  public void onClick(android.view.View view) {
          GoodsDetailActivity.onSingletonClicked(view);
        }
}
