/*
 * Error callback of the collect request: the Throwable is cast back from Object and shown through
 * the presenter's view with handleMessage(Throwable).
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class CollectErrorAction implements Action1{
  private final ProductDetailPresenter presenter;

  private CollectErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new CollectErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.handleMessage((Throwable)p1);
  }
}
