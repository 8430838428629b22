/*
 * Error callback that casts the value to Throwable and shows it through handleMessage; the
 * presenter uses it for the product detail request, not for the topic request.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class LoadTopicsErrorAction implements Action1{
  private final ProductDetailPresenter presenter;

  private LoadTopicsErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new LoadTopicsErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.handleMessage((Throwable)p1);
  }
}
