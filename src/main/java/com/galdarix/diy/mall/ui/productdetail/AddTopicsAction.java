/*
 * Success callback for the topic page request: the flattened list that TopicListFunc produces is
 * cast to List and passed to the view's addTopics with the flag false.
 */
package com.galdarix.diy.mall.ui.productdetail;

import java.util.List;

import rx.functions.Action1;

final class AddTopicsAction implements Action1{
  private final ProductDetailPresenter presenter;

  private AddTopicsAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new AddTopicsAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.addTopics((List) p1, false);
  }
}
