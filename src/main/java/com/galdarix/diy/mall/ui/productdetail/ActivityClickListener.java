/*
 * Click listener that forwards every click, with the clicked View, to the static
 * ProductDetailActivity.onContactClicked together with the activity captured at creation.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
  private final ProductDetailActivity activity;

  private ActivityClickListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ActivityClickListener(activity);
  }

  @Override public void onClick(View p1) {
    ProductDetailActivity.onContactClicked(activity, p1);
  }
}
