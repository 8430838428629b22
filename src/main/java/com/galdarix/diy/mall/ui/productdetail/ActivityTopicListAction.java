/*
 * Rx callback that casts each emitted value to a raw List and passes it with the captured activity
 * to ProductDetailActivity.showIntroImages; a value that is not a List fails with
 * ClassCastException.
 */
package com.galdarix.diy.mall.ui.productdetail;

import java.util.List;

import rx.functions.Action1;

final class ActivityTopicListAction implements Action1{
  private final ProductDetailActivity activity;

  private ActivityTopicListAction(ProductDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailActivity activity) {
    return new ActivityTopicListAction(activity);
  }

  @Override
  public void call(Object p1) {
    ProductDetailActivity.showIntroImages(activity, (List) p1);
  }
}
