package com.galdarix.diy.mall.ui.productdetail;

import android.view.View;

/**
 * Click listener that forwards every click to onCollectClicked with the clicked view.
 */
final class ProductDetailClickListener1 implements View.OnClickListener {
  private final ProductDetailActivity activity;

  private ProductDetailClickListener1(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductDetailClickListener1(activity);
  }

  @Override public void onClick(View p1) {
    activity.onCollectClicked(p1);
  }
}
