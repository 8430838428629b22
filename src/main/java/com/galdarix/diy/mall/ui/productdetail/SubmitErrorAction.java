/*
 * Error callback of submitProductTopic: the failure is cast to Throwable and shown through the
 * presenter's view with handleMessage, and the topic list is left untouched.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class SubmitErrorAction implements Action1{
  private final ProductDetailPresenter presenter;

  private SubmitErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new SubmitErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.handleMessage((Throwable)p1);
  }
}
