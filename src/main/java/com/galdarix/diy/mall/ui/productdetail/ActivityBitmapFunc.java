/*
 * Adapts an Rx map step to the activity: each incoming Bitmap, cast from Object, goes with the
 * captured activity to ProductDetailActivity.createShareFiles, and whatever that returns is
 * emitted unchanged.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.graphics.Bitmap;

import rx.functions.Func1;

final class ActivityBitmapFunc implements Func1{
  private final ProductDetailActivity activity;

  private ActivityBitmapFunc(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ProductDetailActivity activity) {
    return new ActivityBitmapFunc(activity);
  }

  @Override
  public Object call(Object p1) {
    return ProductDetailActivity.createShareFiles(activity, (Bitmap) p1);
  }
}
