package com.galdarix.diy.mall.ui.productdetail;

import android.view.View;

/**
 * Click listener that forwards every click to onBuyNowClicked with the clicked view.
 */
final class ProductDetailClickListener4 implements View.OnClickListener {
  private final ProductDetailActivity activity;

  private ProductDetailClickListener4(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductDetailClickListener4(activity);
  }

  @Override public void onClick(View p1) {
    activity.onBuyNowClicked(p1);
  }
}
