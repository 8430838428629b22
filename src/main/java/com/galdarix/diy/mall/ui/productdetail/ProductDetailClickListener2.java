package com.galdarix.diy.mall.ui.productdetail;

import android.view.View;

/**
 * Click listener that forwards every click to onShoppingCartClicked with the clicked view.
 */
final class ProductDetailClickListener2 implements View.OnClickListener {
  private final ProductDetailActivity activity;

  private ProductDetailClickListener2(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductDetailClickListener2(activity);
  }

  @Override public void onClick(View p1) {
    activity.onShoppingCartClicked(p1);
  }
}
