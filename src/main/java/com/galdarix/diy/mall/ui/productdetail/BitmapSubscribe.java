/*
 * OnSubscribe that, for each subscriber, asks the activity to build the share QR bitmap from the
 * bitmap captured at creation, and lets the activity signal the result.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

final class BitmapSubscribe implements Observable.OnSubscribe {
  private final ProductDetailActivity activity;

  /**
   * Source image fixed at creation and reused by every subscription.
   */
  private final Bitmap bitmap;

  private BitmapSubscribe(ProductDetailActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  public static Observable.OnSubscribe create(ProductDetailActivity activity, Bitmap bitmap) {
    return new BitmapSubscribe(activity, bitmap);
  }

  @Override public void call(Object p1) {
    activity.createShareQRBitmap(bitmap, (Subscriber) p1);
  }
}
