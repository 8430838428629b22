/*
 * Success callback of a topic reply: the response value is ignored, and the view's addTopics is
 * called with a null list and the flag true.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class SubmitTopicAction implements Action1{
  private final ProductDetailPresenter presenter;

  private SubmitTopicAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new SubmitTopicAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.addTopics(null, true);
  }
}
