package com.galdarix.diy.mall.ui.productdetail;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that, for each subscriber, starts loading the introduction image as a bitmap and
 * lets the activity signal the result.
 */
final class ActivitySubscribe implements Observable.OnSubscribe {
  private final ProductDetailActivity activity;

  private ActivitySubscribe(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(ProductDetailActivity activity) {
    return new ActivitySubscribe(activity);
  }

  @Override public void call(Object p1) {
    activity.loadIntroBitmap((Subscriber) p1);
  }
}
