package com.galdarix.diy.mall.ui.productdetail;

import android.view.View;

/**
 * Click listener that forwards every click to onAddToCartClicked with the clicked view.
 */
final class ProductDetailClickListener3 implements View.OnClickListener {
  private final ProductDetailActivity activity;

  private ProductDetailClickListener3(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductDetailClickListener3(activity);
  }

  @Override public void onClick(View p1) {
    activity.onAddToCartClicked(p1);
  }
}
