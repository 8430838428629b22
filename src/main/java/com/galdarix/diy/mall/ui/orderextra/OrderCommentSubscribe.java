/*
 * RxJava OnSubscribe holding an OrderCommentActivity and a Uri. Each subscription passes both,
 * plus the new Subscriber, to the static subscribeUpload, so that work runs once per subscriber
 * and not when the observable is created.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

final class OrderCommentSubscribe implements Observable.OnSubscribe {
  private final OrderCommentActivity activity;

  private final Uri uri;

  private OrderCommentSubscribe(OrderCommentActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void call(Object p0) {
    OrderCommentActivity.subscribeUpload(activity, uri, (Subscriber) p0);
  }

  public static Observable.OnSubscribe create(OrderCommentActivity activity, Uri uri) {
    return new OrderCommentSubscribe(activity, uri);
  }
}
